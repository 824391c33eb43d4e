/*
 * Declares an empty class with no fields or methods in the entity package.
 */
package com.mivemex.base.entity;

public class HelpCenter {
}
