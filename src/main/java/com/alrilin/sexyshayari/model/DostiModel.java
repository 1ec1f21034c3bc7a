/*
 * Holds one shayari text, set at construction and read through getName.
 */
package com.alrilin.sexyshayari.model;

/**
 * One shayari.
 */
public class DostiModel {
    private final String name;

    public DostiModel(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
