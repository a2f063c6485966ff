package app.core

/** Which of the phone's cameras streams to the TV; NONE while no camera stream runs. */
enum class CameraSource { NONE, FRONT, BACK }
