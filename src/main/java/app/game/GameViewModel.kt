/*
 * Holds one trivia round. questions is the round's list, questionIndex points at the question on
 * screen, and loadQuestion and nextQuestion move through the list while questionState carries what
 * the screen shows. Loading a round runs in loadQuestions and the screen's collectors run in
 * GameLaunchCoroutine; this class keeps the state they share. The player's level is mirrored from
 * gameRepository.user into lastLevelInt and written back only through level.
 */
package app.game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads2.AdManager
import app.billing.BillingManager
import app.stats.UserStats
import com.obtarel.masaaibible.trivia.data.entities.Question
import com.obtarel.masaaibible.trivia.ui.screens.GameFragment
import data.GameRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import trivia.game.GameLaunchCoroutine
import trivia.game.LevelCompleteFragmentArgs

/**
 * A round of the trivia game: the unanswered questions, one at a time (questionIndex), the score and the
 * wrong-answer state. The round's bodies are the functions of app/game; the game screen draws what it holds.
 */
class GameViewModel(
    @JvmField val gameRepository: GameRepository,
    @JvmField val adManager: AdManager,
    @JvmField val billingManager: BillingManager
) : ViewModel() {
    /**
     * The list order is the order in which questions are shown; questionIndex indexes into it.
     */
    val questions = mutableListOf<Question>()
    /**
     * Set by loadQuestion; null until the first question shows.
     */
    var currentQuestion: Question? = null
    var questionIndex = 0
    /**
     * Delegated to questionIndex, so both names read and write one value.
     */
    var currentIndex by this::questionIndex
    var roundSize = 1

    /** Ids of the questions answered right this round; they are marked answered when the next level starts. */
    val answers = mutableListOf<Int>()
    /**
     * The same list object as answers, not a copy.
     */
    val answeredQuestions get() = answers

    /** Ids of the questions answered this round, right or wrong; counted into the player's row at the next level. */
    val answeredIds = mutableSetOf<Int>()

    @JvmField val scoreFlow = MutableStateFlow(0)
    /**
     * Delegates to scoreFlow.value, so setting score emits to every collector of scoreFlow,
     * gameState included.
     */
    var score by scoreFlow::value

    /** Right answers so far this round, and the number of questions in it. */
    val indexState = MutableStateFlow(0)
    /**
     * loadQuestion sets this to questions.size each time a question shows, so it follows the
     * list's current length.
     */
    val indexFlow = MutableStateFlow(0)
    /**
     * Null until a progress event is set.
     */
    val resultState = MutableStateFlow<ProgressEvent?>(null)

    /** What the game screen shows; uiEvents is it as GameUiEventHandler draws it, crediting a right answer's coins. */
    val questionState = MutableStateFlow<GameUiEvent>(EmptyStateEvent)
    /**
     * The coin credit runs inside the mapping, so it happens when a collector receives the
     * AnswerResultEvent, not when the event is set; for example AnswerResultEvent(true, "x", 10,
     * 5) becomes AnswerFeedback(true) and adds 5 coins.
     */
    val uiEvents: Flow<GameUiEvent> = questionState.map { event ->
        when (event) {
            is AnswerResultEvent -> AnswerFeedback(event.isCorrect).also { viewModelScope.launch { gameRepository.addCoins(event.coins) } }
            is ReferenceEvent -> HintState(event.displayText)
            else -> event
        }
    }

    /** The wrong-answer state; a view that starts collecting shows only the ones that come after. */
    val uiState = MutableStateFlow(MessageState("", 24, "No reference available", false))
    /**
     * Another name for uiState itself.
     */
    val currentMessage get() = uiState
    /**
     * drop(1) skips the value a StateFlow hands a new collector at once, so neither the initial
     * empty state nor an already shown state is replayed.
     */
    val wrongAnswerState: Flow<MessageState> = uiState.drop(1)

    /** The player's level, kept in the user row. */
    val lastLevelInt = MutableLiveData(1)
    var level: Int
        get() = lastLevelInt.value ?: 1
        set(value) {
            // setValue must run on the main thread; the LiveData changes at once, while the
            // repository write follows later in viewModelScope.
            lastLevelInt.value = value
            viewModelScope.launch { gameRepository.setLevel(value) }
        }

    /** The player's numbers with this game's score. */
    val gameState: Flow<UserStats?> = combine(gameRepository.user, scoreFlow) { user, score ->
        user?.let { UserStats(it).copy(score = score) }
    }

    /** The round that ended, for level complete. */
    val pendingFlow = MutableStateFlow<LevelResult?>(null)

    init {
        // Each user row overwrites lastLevelInt directly rather than through level, so no write
        // back to the repository follows.
        viewModelScope.launch { gameRepository.user.collect { user -> user?.let { lastLevelInt.value = it.currentLevel } } }
    }

    /**
     * startGame and loadNextQuestion are both just reload.
     */
    fun startGame() = reload()

    /** Loads the round's questions unless a round is in progress. */
    fun reload() {
        // Fire-and-forget: returns before any questions are loaded.
        viewModelScope.launch { startRound() }
    }

    fun loadNextQuestion() = reload()

    /**
     * The round-loading body lives in loadQuestions, which is given this model.
     */
    suspend fun startRound() = loadQuestions(this)

    /** Back on the game screen: the user row again (the shop may have changed it) and the question in progress. */
    suspend fun resumeGame() {
        // Refreshed first, so a purchase made in the shop is seen before the question is redrawn.
        gameRepository.refreshUser()
        // Only a finished state redraws the current question; any other state is left as it is.
        if (questionState.value is GameFinishedEvent) loadQuestion()
    }

    /** Shows the question at questionIndex. */
    fun loadQuestion() {
        // An index past the end, or an empty list, leaves the current state unchanged.
        val question = questions.getOrNull(questionIndex) ?: return
        currentQuestion = question
        indexFlow.value = questions.size
        // The streak shown is indexState's value at this moment, the count of right answers.
        questionState.value = ShowResultEvent(indexState.value, QuestionRound(question))
    }

    /** The next question of the round or, after the last, [onFinished] (level complete). */
    fun nextQuestion(onFinished: () -> Any?) {
        // The increment comes first: with 3 questions at index 2 it becomes 3, which is not below
        // 3, so onFinished runs instead of a load.
        questionIndex++
        if (questionIndex < questions.size) loadQuestion() else onFinished()
    }

    /** Runs the game screen's collectors until the screen stops them. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectQuizDataFromViewModel(fragment: GameFragment) = coroutineScope {
        (GameLaunchCoroutine(fragment, null) as suspend (Any?) -> Unit)(this)
    }

    fun launchThis(args: LevelCompleteFragmentArgs) {
        // Pairs the score from the navigation args with the number of right answers held in
        // answers.
        pendingFlow.value = LevelResult(args.score, answers.size)
    }

    /**
     * parseReference sits on the companion, so QuestionRound can call it without a view model.
     */
    companion object {
        /** "43 3:16" gives (43, 3, 16): book number, chapter, verse; null if it does not read so. */
        fun parseReference(reference: String?): Triple<Int, Int, Int>? {
            // Splits on spaces and colons; any piece that is not an int makes the whole result
            // null through a non-local return, so a double space, which leaves an empty piece,
            // also gives null.
            val numbers = reference?.split(' ', ':')?.map { it.toIntOrNull() ?: return null } ?: return null
            // Exactly three numbers are needed: "43 3" gives two pieces and returns null.
            return if (numbers.size == 3) Triple(numbers[0], numbers[1], numbers[2]) else null
        }
    }
}
