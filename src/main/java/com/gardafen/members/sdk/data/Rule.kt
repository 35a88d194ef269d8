/*
 * Persists a rule as an ActiveAndroid row in the "rules" table. The in-memory questions list has
 * no column of its own; the "questions" column is bound to the dbQuestions string instead.
 */
package com.gardafen.members.sdk.data

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * A rule stored in the "rules" table.
 */
@Table(name = "rules")
data class Rule(
    @Column(name = "type")
    var type: String? = null,
    @Column(name = "score")
    var score: Int? = null,
    @Column(name = "comparator")
    var comparator: String? = null,
    var questions: MutableList<String> = mutableListOf(),
    @Column(name = "field")
    var field: Field? = null,
) : Model() {

    @Column(name = "questions")
    lateinit var dbQuestions: String

    /**
     * The copy gets its own questions list and the given field, while dbQuestions is not carried
     * over.
     */
    fun deepCopy(field: Field): Rule {
        return Rule(this.type, this.score, this.comparator, this.questions.toMutableList(), field)
    }
}
