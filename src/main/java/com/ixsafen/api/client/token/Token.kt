package com.ixsafen.api.client.token

/**
 * SDK token the integrator got from its backend; sent with every API request.
 */
data class Token(val tokenValue: String)
