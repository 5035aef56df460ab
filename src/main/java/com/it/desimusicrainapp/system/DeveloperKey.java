/*
 * Exposes one string constant for code that needs a developer key.
 */
package com.it.desimusicrainapp.system;

public class DeveloperKey {

    public static final String DEVELOPER_KEY = "YOUR_API_KEY";


}
