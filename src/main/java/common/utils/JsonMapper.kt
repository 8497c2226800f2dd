/*
 * Every caller shares the one ObjectMapper behind mapper. fromJson throws Jackson's exceptions
 * when the JSON does not fit the type.
 */
package common.utils

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Writes the data models to JSON and reads them back, through Jackson and their annotations.
 */
class JsonMapper {
    private val objectMapper = ObjectMapper()

    fun toJson(value: Any): String = objectMapper.writeValueAsString(value)

    fun <T> fromJson(json: String, type: Class<T>): T = objectMapper.readValue(json, type)

    companion object {
        val mapper = JsonMapper()
    }
}
