/*
 * Per-mode settings that the result and pause screens read: resource IDs, HTML score lines, which
 * buttons and ads to show, plus saving and score submission. Callers of save must handle
 * IOException.
 */
package jp.co.renmeto.quiz_kit.service;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_kit.model.challenge.Challenge;

/**
 * チャレンジの結果画面・中断の設定と保存
 */
public interface ChallengeService {

  Challenge getChallenge();

  int getCannotChallengeMessageResID();

  int getChallengeResultImageResID();

  int getChallengeResultTitleResID();

  int getPauseActionResID();

  int getPauseMessageResID();

  int getPauseTitleResID();

  String getScoreHTML(Context context);

  String getSubScoreHTML(Context context);

  boolean hasGotoTopButton();

  boolean hasNextButton();

  boolean hasRetryAd();

  boolean hasRetryButton();

  boolean hasSubScore();

  void save(Context context) throws IOException;

  void submitScoreToGameCenter();
}
