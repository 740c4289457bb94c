/*
 * Holds only PlaceType, whose HOME and WORK values are the ones isAtPlace and isPlaceAvailable
 * take.
 */
package com.lorveria.geodata.places;

public class SPTPlaceCallbackConfig {

    public enum PlaceType {
        HOME,
        WORK
    }
}
