/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensatec.server_api_manager;

public class DataApiMain {
}
