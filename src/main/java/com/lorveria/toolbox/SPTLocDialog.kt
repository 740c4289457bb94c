package com.lorveria.toolbox

class SPTLocDialog
