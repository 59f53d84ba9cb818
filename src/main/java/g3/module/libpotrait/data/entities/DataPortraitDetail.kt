package g3.module.libpotrait.data.entities

/**
 * One portrait frame of the remote list (portrait/portrait_frames.json on the content server).
 * The default and random tiles at the head of the list have no url.
 */
data class DataPortraitDetail(
    val urlFrames: String?
)
