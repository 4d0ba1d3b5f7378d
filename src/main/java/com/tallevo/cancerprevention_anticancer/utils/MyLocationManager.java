package com.tallevo.cancerprevention_anticancer.utils;

/**
 * The user's location for the city list. The city screen keeps a field of this type and reads
 * nothing from it; the city comes from the list the user picks from.
 */
public class MyLocationManager {
}
