/*
 * Empty class with no fields or methods of its own.
 */
package com.raltenia.end.wallpaper.http.response;

public class BaseBean {
}
