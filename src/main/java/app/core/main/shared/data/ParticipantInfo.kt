package app.core.main.shared.data

/**
 * One participant of a match: the player's name and in-game id.
 */
class ParticipantInfo {
    /**
     * Both fields start empty, never null, until set.
     */
    var name = ""
    var userGameId = ""
}
