package com.gardafen.members.sdk.data

/**
 * Direction of navigation.
 */
enum class Direction {
    /**
     * Two values only; callers can treat anything not FORWARD as BACKWARD.
     */
    FORWARD,
    BACKWARD
}
