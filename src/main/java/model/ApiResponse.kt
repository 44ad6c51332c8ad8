package model

/** The API's envelope: the payload sits under "data", which is null when there is none. */
data class ApiResponse<T>(
    val data: T? = null,
)
