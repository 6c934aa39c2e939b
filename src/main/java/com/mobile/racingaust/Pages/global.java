/*
 * Declares an enum with no constants, so it has no values.
 */
package com.mobile.racingaust.Pages;

enum global {
    ;
}
