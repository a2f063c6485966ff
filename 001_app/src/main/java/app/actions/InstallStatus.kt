package app.actions

/** Where an install's file comes from (LOCAL: copied from the phone and installed, CLOUD: uploaded) and the app actions callers name. */
enum class InstallStatus { UNKNOWN, LOCAL, CLOUD, INSTALL, UNINSTALL, UPLOAD, COPY, MOVE, DELETE, DISABLE, STOP }
