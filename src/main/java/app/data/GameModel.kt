package app.data

/**
 * One game of the home list.
 */
class GameModel {
    var gameId = ""
    var gameName = ""
    var gameLogo = ""
    var gameBanner = ""
    var newStatus = ""
    var noOfGame = ""
    var url = ""
    /**
     * A string, not a boolean; compare its text.
     */
    var isHtmlGame = ""
    var packageName = ""
    var visible = false
}
