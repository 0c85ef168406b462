/*
 * Supplies the result and pause screen settings for a survival challenge, mostly fixed string
 * resource IDs and button flags. The score and sub-score HTML are built from a SurvivalRanking
 * made fresh from the challenge status on each call. save persists the quiz category's parameters
 * at most once per service instance, and only after the challenge has a result.
 */
package jp.co.renmeto.quiz_kit.challenge.survival.result;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class SurvivalChallengeService implements ChallengeService {


  /**
   * Set before the write in save, so a save that throws still leaves it true and later calls
   * return without writing.
   */
  boolean saved = false;

  SurvivalChallenge challenge;

  public SurvivalChallengeService(SurvivalChallenge challenge) {
    this.challenge = challenge;
  }

  @Override
  public int getCannotChallengeMessageResID() {
    return 0;
  }

  @Override
  public Challenge getChallenge() {
    return challenge;
  }

  @Override
  public int getChallengeResultImageResID() {
    return 0;
  }

  @Override
  public int getChallengeResultTitleResID() {
    return R.string.qk_challenge_survival_wrong_questions;
  }

  @Override
  public int getPauseActionResID() {
    return R.string.qk_challenge_give_up;
  }

  @Override
  public int getPauseMessageResID() {
    return R.string.qk_challenge_give_up_message;
  }

  @Override
  public int getPauseTitleResID() {
    return R.string.qk_challenge_pause;
  }

  @Override
  public String getScoreHTML(Context context) {
    // A new ranking is built on every call, so the text reflects the status at the moment of the
    // call.
    SurvivalRanking ranking = new SurvivalRanking(challenge.getStatus());
    // The number is followed by the unit text wrapped in four more small tags, so the unit renders
    // much smaller than the point value.
    return String.format(Locale.JAPAN, "<small>%d</small><small><small><small><small>%s</small></small></small></small>", ranking.getPoint(), context.getString(R.string.qk_challenge_survival_point));
  }

  @Override
  public String getSubScoreHTML(Context context) {
    SurvivalRanking ranking = new SurvivalRanking(challenge.getStatus());
    // The localized format string receives the correct-answer count as its only argument.
    String stringer =  String.format(Locale.JAPAN, context.getString(R.string.qk_challenge_survival_num_of_correct_answers), ranking.getMaruCount());
    // The rank name is appended after a space and shown in red.
    return String.format(Locale.JAPAN, "%s <font color=#FF0000>%s</font>", stringer, ranking.getName());
  }

  @Override
  public boolean hasGotoTopButton() {
    return true;
  }

  @Override
  public boolean hasNextButton() {
    return false;
  }

  @Override
  public boolean hasRetryAd() {
    return true;
  }

  @Override
  public boolean hasRetryButton() {
    return true;
  }

  @Override
  public boolean hasSubScore() {
    return true;
  }

  @Override
  public void save(Context context) throws IOException {
    // Returns before touching saved, so a later call made once a result exists can still save.
    if (challenge.getResult() == null) {
      // スコアが無いチャレンジの保存はできない
      return;
    }

    if (saved) {
      return;
    }
    saved = true;

    challenge.getQuizCategory().saveQuizCategoryParams(context);
  }

  @Override
  public void submitScoreToGameCenter() {

  }

}
