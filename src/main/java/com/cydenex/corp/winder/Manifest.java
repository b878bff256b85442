/*
 * Gives the app's custom C2D_MESSAGE permission name as a constant for use in code.
 */
package com.cydenex.corp.winder;

/**
 * Permissions for this application.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.cydenex.corp.winder.permission.C2D_MESSAGE";
  }
}
