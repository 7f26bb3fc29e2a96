/*
 * Declares an empty final class that has no fields or methods.
 */
package com.fentedex.dogwhistle;

public final class AppConstants {
}
