/*
 * Reads and writes the trivia tables through Room's performSuspending, preparing each SQL
 * statement by hand and closing it in finally. Reads run read-only outside a transaction, and
 * writes run inside one. Column positions are looked up by name once per query. Row values are
 * then passed in the order the entity constructors expect.
 */
package com.obtarel.masaaibible.trivia.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.db.queries.VerseQuery
import com.obtarel.masaaibible.trivia.data.entities.Question
import com.obtarel.masaaibible.trivia.data.entities.User

/** The trivia database's DAO: questions and the player's row. */
class TriviaDao(val db: RoomDatabase) {
    suspend fun queryUnansweredQuestions(): List<Question> = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM questions WHERE is_answered = 0 ORDER BY id")
        try {
            // Order matters: index i is the position of the matching Question argument, so
            // right_answer at 6 lands in answer. A missing column throws from
            // getColumnIndexOrThrow.
            val columns = listOf("id", "question", "option1", "option2", "option3", "option4", "right_answer", "difficulty",
                "is_challenge", "reference", "is_answered", "is_correct", "reference_viewed").map { getColumnIndexOrThrow(statement, it) }
            val questions = ArrayList<Question>()
            while (statement.step()) {
                val text = { i: Int -> statement.getText(columns[i]) }
                // A column counts as true when it is non-zero, so a stored 2 also reads as true.
                val flag = { i: Int -> statement.getLong(columns[i]) != 0L }
                questions.add(
                    Question(
                        statement.getLong(columns[0]).toInt(), text(1), text(2), text(3), text(4), text(5), text(6),
                        statement.getLong(columns[7]).toInt(), flag(8), text(9), flag(10), flag(11), flag(12)
                    )
                )
            }
            questions
        } finally {
            statement.close()
        }
    }

    suspend fun markQuestionsAnswered(ids: List<Int>) = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare("UPDATE questions SET is_answered = 1 WHERE id = ?")
        try {
            for (id in ids) {
                statement.bindLong(1, id.toLong())
                statement.step()
                statement.reset()
            }
        } finally {
            statement.close()
        }
    }

    /** Marks that the hint or the reference of a question was bought. */
    suspend fun markHelpUsed(id: Int) {
        // Runs VerseQuery built from this id with kind 3 as a write inside a transaction.
        performSuspending(db, false, true, VerseQuery(id, 3))
    }

    suspend fun getUser(): User? = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM user WHERE id = 1")
        try {
            val columns = listOf("id", "coins", "current_level", "questions_answered", "correct_answers", "total_score",
                "music_enabled", "last_question_id", "created_at", "updated_at", "currentStreak").map { getColumnIndexOrThrow(statement, it) }
            val number = { i: Int -> statement.getLong(columns[i]).toInt() }
            // Only row 1 is read. No row gives null, and a NULL last_question_id stays null
            // instead of reading as 0.
            if (statement.step()) User(
                number(0), number(1), number(2), number(3), number(4), number(5), statement.getLong(columns[6]) != 0L,
                if (statement.isNull(columns[7])) null else number(7),
                statement.getLong(columns[8]), statement.getLong(columns[9]), number(10)
            ) else null
        } finally {
            statement.close()
        }
    }
}
