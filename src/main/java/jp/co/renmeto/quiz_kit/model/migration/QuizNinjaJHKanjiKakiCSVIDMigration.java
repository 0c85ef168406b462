/*
 * Maps the twelve category IDs of one kanji quiz set to replacement category IDs. It rebuilds a
 * quiz's old ID by swapping the category ID inside the quiz ID for its mapped value.
 */
package jp.co.renmeto.quiz_kit.model.migration;

import java.util.HashMap;

import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class QuizNinjaJHKanjiKakiCSVIDMigration implements CSVIDMigration {


  /**
   * Keys are the values returned by QuizCategory.getId(), and values are the text that replaces
   * them: three levels, each with kaki and yomi, each with parts 1 and 2.
   */
  private HashMap<String,String> mMapping;
  public QuizNinjaJHKanjiKakiCSVIDMigration() {
    mMapping = new HashMap<String,String>(12);

    mMapping.put("quizninjajhkanjikaki_l1_kaki1","quizninjajhkanjikaki_kanji_level1kaki1");
    mMapping.put("quizninjajhkanjikaki_l1_kaki2","quizninjajhkanjikaki_kanji_level1kaki2");
    mMapping.put("quizninjajhkanjikaki_l1_yomi1","quizninjajhkanjikaki_kanji_level1yomi1");
    mMapping.put("quizninjajhkanjikaki_l1_yomi2","quizninjajhkanjikaki_kanji_level1yomi2");

    mMapping.put("quizninjajhkanjikaki_l2_kaki1","quizninjajhkanjikaki_kanji_level2kaki1");
    mMapping.put("quizninjajhkanjikaki_l2_kaki2","quizninjajhkanjikaki_kanji_level2kaki2");
    mMapping.put("quizninjajhkanjikaki_l2_yomi1","quizninjajhkanjikaki_kanji_level2yomi1");
    mMapping.put("quizninjajhkanjikaki_l2_yomi2","quizninjajhkanjikaki_kanji_level2yomi2");

    mMapping.put("quizninjajhkanjikaki_l3_kaki1","quizninjajhkanjikaki_kanji_level3kaki1");
    mMapping.put("quizninjajhkanjikaki_l3_kaki2","quizninjajhkanjikaki_kanji_level3kaki2");
    mMapping.put("quizninjajhkanjikaki_l3_yomi1","quizninjajhkanjikaki_kanji_level3yomi1");
    mMapping.put("quizninjajhkanjikaki_l3_yomi2","quizninjajhkanjikaki_kanji_level3yomi2");
  }


  public boolean isValidFor(QuizCategory category) {
    // True only for the twelve listed categories.
    return mMapping.containsKey(category.getId());
  }

  public String oldQuizID(Quiz quiz) {
    // Quizzes from any unlisted category get null rather than an unchanged ID.
    if (!mMapping.containsKey(quiz.getQuizCategory().getId()))
    {
      return null;
    }

    // String.replace swaps every occurrence of the category ID. For example,
    // "quizninjajhkanjikaki_l1_kaki1_5" becomes "quizninjajhkanjikaki_kanji_level1kaki1_5".
    return quiz.getId().replace(quiz.getQuizCategory().getId(), mMapping.get(quiz.getQuizCategory().getId()));
  }
}
