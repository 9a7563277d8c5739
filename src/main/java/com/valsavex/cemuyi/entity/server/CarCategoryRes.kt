/*
 * Immutable machinery category with a type, name, image and Long id.
 */
package com.valsavex.cemuyi.entity.server

data class CarCategoryRes(
    val agriculturalMachineryImg: String,
    val agriculturalMachineryName: String,
    val agriculturalMachineryType: String,
    val id: Long
)
