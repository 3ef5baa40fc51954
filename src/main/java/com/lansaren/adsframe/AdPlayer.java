/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lansaren.adsframe;

public class AdPlayer {
}
