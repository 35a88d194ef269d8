package com.ixsafen.android.sdk.capture.utils

/**
 * Issuing countries, by ISO 3166-1 alpha-2 code, with the country's name in its own language.
 */
enum class CountryCode(val nativeName: String) {
    /**
     * The constant names are the codes themselves, so name() gives the code.
     */
    DE("Deutschland"),
    FR("France"),
    GB("United Kingdom"),
    IT("Italia"),
    ZA("South Africa")
}
