/*
 * Empty class with no fields or methods.
 */
package com.quanenex.pushupapp.Ulti;

public class Common {
}
