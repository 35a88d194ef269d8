package com.ixsafen.api.client.data

/**
 * Side of a document an uploaded image shows.
 */
enum class DocSide {
    FRONT,
    BACK
}
