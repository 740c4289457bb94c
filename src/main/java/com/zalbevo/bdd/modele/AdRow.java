/*
 * Adds no fields or methods to MyCardRow, so only its type tells it apart from other rows.
 */
package com.zalbevo.bdd.modele;

public class AdRow extends MyCardRow{}
