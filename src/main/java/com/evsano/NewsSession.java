/*
 * An empty class with no fields or methods.
 */
package com.evsano;

public class NewsSession {
}
