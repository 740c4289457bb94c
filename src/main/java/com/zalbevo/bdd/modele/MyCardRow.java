/*
 * Empty common supertype shared by MyCard and AdRow, declaring no state or methods.
 */
package com.zalbevo.bdd.modele;

public class MyCardRow {
}
