package com.brabeza.datatable;

/**
 * Listener of the configuration store.
 */
public interface ConfigListener {
}
