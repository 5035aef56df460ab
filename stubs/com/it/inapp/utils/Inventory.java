// Stand-in for the in-app billing helper's Inventory: it holds no purchase.
package com.it.inapp.utils;

public class Inventory {
}
