/*
 * Reads a raw resource as UTF-8 CSV, discards its first row as a header, and turns each later row
 * into an object through the given CsvRowMapper. It returns all of them in a list, and any
 * exception from the mapper or the reader reaches the caller.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.model.QuizCategory;

public class CsvResourceReader {


  public static <T> List<T> readCsvResource(Context context, int resourceId, CsvRowMapper<T> csvRowMapper) throws QuizCategory.QuizCategoryInitializationExeception, IOException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
    InputStream inputStream = context.getResources().openRawResource(resourceId);
    InputStreamReader inputStreamReader;
    inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
    au.com.bytecode.opencsv.CSVReader csvReader;
    // Uses comma separators and double-quote quoting, and skips no lines here, because the header
    // is dropped by the first readNext below.
    csvReader = new au.com.bytecode.opencsv.CSVReader(inputStreamReader, ',', '"', 0);

    try {
      // The first row is discarded whatever it holds. An empty resource yields null here, then the
      // loop adds nothing and an empty list is returned.
      csvReader.readNext(); // header

      String[] row;
      List<T> result;
      result = new ArrayList<T>();
      // Rows are mapped in file order until readNext() returns null. The list keeps that order.
      while ((row = csvReader.readNext()) != null) {
        result.add(csvRowMapper.parseRow(row, context));
      }
      return result;
    } finally {
      // Runs whether parsing finishes or a mapper throws, so the reader is closed on both paths.
      csvReader.close();
    }
  }

}
