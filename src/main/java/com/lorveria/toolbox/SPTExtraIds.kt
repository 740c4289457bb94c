/*
 * Empty class with no members; setExtraIds accepts an instance and keeps nothing from it.
 */
package com.lorveria.toolbox

class SPTExtraIds
