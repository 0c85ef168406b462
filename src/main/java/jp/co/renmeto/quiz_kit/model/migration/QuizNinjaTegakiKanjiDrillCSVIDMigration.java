/*
 * Derives a quiz's old ID by removing "_kanji" from the ID prefix, and it accepts every category.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class QuizNinjaTegakiKanjiDrillCSVIDMigration implements CSVIDMigration {

  public String oldQuizID(Quiz quiz) {
    // For example, "quizninjategakikanjidrill_kanji_3" becomes "quizninjategakikanjidrill_3". An
    // ID without that prefix is returned unchanged.
    return quiz.getId().replace("quizninjategakikanjidrill_kanji", "quizninjategakikanjidrill");
  }

  @Override
  public boolean isValidFor(QuizCategory category) {
    return true;
  }
}
