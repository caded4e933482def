/*
 * Declares an empty class with no fields or methods.
 */
package com.norbebex.book.Model;

public class ItemObject {
}
