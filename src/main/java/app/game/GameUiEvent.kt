/*
 * The game screen's states. The view model sets them on questionState, and GameViewModel.uiEvents
 * turns AnswerResultEvent into AnswerFeedback and ReferenceEvent into HintState before the screen
 * draws them. ProgressEvent and MessageState stand outside this hierarchy and travel on their own
 * flows, resultState and uiState.
 */
package app.game

import app.chapters.VerseSelection
import com.obtarel.masaaibible.trivia.data.entities.Question

/** What the game screen shows; GameUiEventHandler draws each case into the game's container. */
abstract class GameUiEvent

/**
 * The initial state before any question loads.
 */
object EmptyStateEvent : GameUiEvent()

/** A question on screen with its four options. */
data class ShowResultEvent(val streak: Int, val round: QuestionRound) : GameUiEvent()

/**
 * resumeGame reloads the current question when this is the state on screen.
 */
object GameFinishedEvent : GameUiEvent()

data class AnswerFeedback(val isCorrect: Boolean) : GameUiEvent()

data class ErrorEvent(val message: String) : GameUiEvent()

/** A bought hint or reference, shown until "Got it". */
data class HintState(val hint: String) : GameUiEvent()

data class HintEvent(val text: String) : GameUiEvent()

/** The result of an answer; the screen shows it as AnswerFeedback. */
data class AnswerResultEvent(val isCorrect: Boolean, val correctAnswer: String, val points: Int, val coins: Int) :
    GameUiEvent()

/** A bought reference; the screen shows displayText as a HintState. */
data class ReferenceEvent(val book: Int, val chapter: Int, val verse: Int, val displayText: String, val bookName: String) :
    GameUiEvent()

/**
 * Not a GameUiEvent; it is carried by resultState instead.
 */
data class ProgressEvent(val total: Int, val answers: List<Int>)

/** The wrong-answer state: the dialog shows when shouldShowDialog is set. Each one is a new state. */
class MessageState(val correctAnswer: String, val kind: Int, val reference: String, val shouldShowDialog: Boolean)

/**
 * Another name for MessageState, not a separate type; being a plain class, two instances with
 * equal fields are still different states.
 */
typealias WrongAnswerEvent = MessageState

/** The question as the result view shows it; its category is the Bible book of its reference. */
data class QuestionRound(private val source: Question) {
    /**
     * Each field is read from source once, when the round is built. Equality of two rounds
     * compares only source, the sole constructor property.
     */
    val question = source.question
    /**
     * When the reference reads as three numbers its first is the book, so "43 3:16" gives
     * bookName(43); any other reference gives an empty category.
     */
    val category = GameViewModel.parseReference(source.reference)?.let { VerseSelection.bookName(it.first) } ?: ""
    val difficulty = source.difficulty
    val optionA = source.option1
    val optionB = source.option2
    val optionC = source.option3
    val optionD = source.option4
}

/** A finished round, as level complete shows it. */
data class LevelResult(val score: Int, val correctCount: Int)
