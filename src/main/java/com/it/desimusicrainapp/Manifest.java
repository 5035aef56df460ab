/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.it.desimusicrainapp;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.it.desimusicrainapp.permission.C2D_MESSAGE";
	} 
}
