package com.brabeza;

/**
 * Layout information of a view panel.
 */
public class PanelLayout {
}
