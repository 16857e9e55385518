/*
 * Holds a university's descriptive text fields keyed by id, set after construction.
 */
package com.jalnotor.cyengine.models.university

class UniversityMetadata {
    var id: Int = 0
    lateinit var name: String
    lateinit var city: String
    lateinit var motto: String
    lateinit var description: String
    lateinit var color: String
}
