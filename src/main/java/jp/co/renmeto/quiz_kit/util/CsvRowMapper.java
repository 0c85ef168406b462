/*
 * Turns one CSV row's fields into an object of type T, with a Context for resource access.
 * CsvResourceReader calls it once per data row and passes its checked exceptions on to the caller.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.renmeto.quiz_kit.model.QuizCategory;

public interface CsvRowMapper<T> {
  T parseRow(String[] row, Context context) throws IOException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException, QuizCategory.QuizCategoryInitializationExeception;
}
