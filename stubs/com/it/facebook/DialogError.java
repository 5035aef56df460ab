// Stand-in for the old Facebook SDK's DialogError: a dialog's error (never raised here, as no dialog opens).
package com.it.facebook;

public class DialogError extends Throwable {
}
