/*
 * Stores downloaded question records in a local SQLite table named question and reads them back as
 * QuestionModel objects. The constructor opens one writable database, and getInstance shares a
 * single helper through a static field. saveQuestionModel looks for an existing row with the same
 * title and chooses update or insert from that, while insertQuestionModelList writes a whole batch
 * in one transaction. Each write method locks on the helper and runs its SQL inside a transaction
 * that commits only after setTransactionSuccessful; the read methods take no lock. When db is
 * null, every method does nothing and returns null or false.
 */
package com.sytelin.question.downloadmanager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sytelin.question.downloadmanager.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionHelper {
    private static final String TAG = "**QuestionHelper**";
    private SQLiteDatabase db;
    private DatabaseHelper helper;
    public static QuestionHelper questionHelper;

    public static QuestionHelper getInstance(Context mContext) {
        if (questionHelper == null) {
            // Only the first caller's Context builds the helper; Contexts passed on later calls
            // are ignored.
            questionHelper = new QuestionHelper(mContext);
        }
        return questionHelper;

    }

    public QuestionHelper(Context mContext) {
        helper = new DatabaseHelper(mContext);
        if (helper != null) {
            // The database is opened once here and kept open, and every method reuses this handle.
            db = helper.getWritableDatabase();
        }

    }

    /**
     * 保存QuestionModel
     *
     * @param questionModel
     */
    public void saveQuestionModel(QuestionModel questionModel) {
        // The title is the match key: a row with this title means update, and no such row means
        // insert. The update then targets the row whose id equals questionModel.getId(), so the
        // row changes only if the model passed in carries that id.
        QuestionModel questionModel_local = getQuestionModel(questionModel.getTitle());
        if (questionModel_local != null) {
            updateQuestionModel(questionModel);
        } else {
            insearQuestionModel(questionModel);
        }
    }

    /**
     * 批量插入多条QuestionModel
     *
     * @param questionModels
     */
    public boolean insertQuestionModelList(List<QuestionModel> questionModels) {
        // Locks on this helper so the batch cannot interleave with the other write methods on the
        // same instance.
        synchronized (this) {
            boolean state = false;
            if (db != null) {
                db.beginTransaction();// 手动设置开始事务
                try {
                    QuestionModel questionModel;
                    // A null list throws inside the try, so the transaction rolls back and false
                    // is returned.
                    for (int i = 0; i < questionModels.size(); i++) {
                        // 批量插入
                        questionModel = questionModels.get(i);
                        String sql = "insert into question (subjectId,chapterId,title,chapterType,option,answer,analysis,analysisAudio,audioTime,audioLocal,audioLocalName,chapterName,questionNumber,studyNumber,createTime,updateTime) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        SQLiteStatement stat = db.compileStatement(sql);
                        // bindString rejects null with IllegalArgumentException, so a single null
                        // field in any model aborts the batch. The catch leaves the transaction
                        // unmarked, and endTransaction then rolls back every row already inserted.
                        stat.bindString(1, questionModel.getSubject_id());
                        stat.bindString(2, questionModel.getChapter_id());
                        stat.bindString(3, questionModel.getTitle());
                        stat.bindString(4, questionModel.getType());
                        stat.bindString(5, questionModel.getOption());
                        stat.bindString(6, questionModel.getAnswer());
                        stat.bindString(7, questionModel.getAnalysis());
                        stat.bindString(8, questionModel.getAnalysis_audio());
                        stat.bindString(9, questionModel.getAudio_time());
                        stat.bindString(10, questionModel.getAudio_local());
                        stat.bindString(11, questionModel.getAudio_local_name());
                        stat.bindString(12, questionModel.getChapterName());
                        stat.bindString(13, questionModel.getQuestion_number());
                        stat.bindString(14, questionModel.getStudyNumber());
                        // Both timestamps are the current time in milliseconds, stored as text.
                        // They come from two separate reads of the clock, so createTime and
                        // updateTime can differ by a millisecond.
                        stat.bindString(15, String.valueOf(System.currentTimeMillis()));
                        stat.bindString(16, String.valueOf(System.currentTimeMillis()));
                        stat.executeInsert();
                    }
                    db.setTransactionSuccessful();
                    // True only when every row was written and the batch commits.
                    state = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Log.i(TAG, "== insertQuestionModelList  Success !!!===");
                    db.endTransaction();
                }
            }
            return state;
        }
    }

    /**
     * 插入QuestionModel
     *
     * @param questionModel
     */
    private void insearQuestionModel(QuestionModel questionModel) {
        // Reached only from saveQuestionModel, after no row with this title was found.
        synchronized (this) {
            if (db != null) {
                db.beginTransaction();// 手动设置开始事务
                // Unlike the batch insert, this writes none of chapterName, questionNumber,
                // studyNumber, createTime or updateTime.
                try {
                    // The column list names the eleven values given; the id is assigned by the table.
                    db.execSQL("INSERT INTO question (subjectId,chapterId,title,chapterType,option,answer,analysis,analysisAudio,audioTime,audioLocal,audioLocalName) VALUES(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{questionModel.getSubject_id(),
                            questionModel.getChapter_id(), questionModel.getTitle(), questionModel.getType(),
                            questionModel.getOption(), questionModel.getAnswer(), questionModel.getAnalysis(), questionModel.getAnalysis_audio(),
                            questionModel.getAudio_time(), questionModel.getAudio_local(), questionModel.getAudio_local_name()
                    });
                    db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
                } catch (Exception e) {
                    // A failed insert only prints its stack trace and rolls back; the caller gets
                    // no signal.
                    e.printStackTrace();
                } finally {
                    Log.i(TAG, "== insearQuestionModel  Success !!!===");
                    db.endTransaction(); // 处理完成
                }
            }
        }
    }

    /**
     * 更新QuestionModel
     *
     * @param questionModel
     */

    public void updateQuestionModel(QuestionModel questionModel) {
        synchronized (this) {
            if (db != null) {
                db.beginTransaction();// 手动设置开始事务
                try {
                    // Rewrites the same eleven content columns that the single insert writes;
                    // chapterName, questionNumber, studyNumber and both timestamps keep their
                    // stored values. An id that matches no row changes nothing and still commits.
                    db.execSQL("UPDATE  question set subjectId=?,chapterId=?,title=?,chapterType=?,option=?,answer=?,analysis=?,analysisAudio=?,audioTime=?,audioLocal=?,audioLocalName=? where id=?",
                            new Object[]{questionModel.getSubject_id(),
                                    questionModel.getChapter_id(), questionModel.getTitle(), questionModel.getType(),
                                    questionModel.getOption(), questionModel.getAnswer(), questionModel.getAnalysis(), questionModel.getAnalysis_audio(),
                                    questionModel.getAudio_time(), questionModel.getAudio_local(), questionModel.getAudio_local_name(), questionModel.getId()
                            });
                    db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
                } catch (Exception e) {

                } finally {
                    Log.i(TAG, "== updateQuestionModel  Success !!!===");
                    db.endTransaction(); // 处理完成
                }
            }
        }
    }


    /**
     * 根据标题 查找资源model
     *
     * @param title
     * @return
     */

    public QuestionModel getQuestionModel(String title) {
        // Stays null when db is null or when no row has this title.
        QuestionModel questionModel = null;
        if (db != null) {
            String sql = "select * from question WHERE title = ?";
            // The title is passed as a bound argument, so quotes inside it are matched as plain
            // text rather than read as SQL.
            Cursor c = db.rawQuery(sql, new String[]{title});
            while (c.moveToNext()) {
                Long id = c.getLong(c.getColumnIndex("id"));
                String subject_id = c.getString(c.getColumnIndex("subjectId"));
                String chapter_id = c.getString(c.getColumnIndex("chapterId"));
                String local_title = c.getString(c.getColumnIndex("title"));
                String type = c.getString(c.getColumnIndex("chapterType"));
                String option = c.getString(c.getColumnIndex("option"));
                String answer = c.getString(c.getColumnIndex("answer"));
                String analysis = c.getString(c.getColumnIndex("analysis"));
                String analysis_audio = c.getString(c.getColumnIndex("analysisAudio"));
                String audio_time = c.getString(c.getColumnIndex("audioTime"));
                String audio_local = c.getString(c.getColumnIndex("audioLocal"));
                String audio_local_name = c.getString(c.getColumnIndex("audioLocalName"));
                String chapterName = c.getString(c.getColumnIndex("chapterName"));
                String questionNumber = c.getString(c.getColumnIndex("questionNumber"));
                String studyNumber = c.getString(c.getColumnIndex("studyNumber"));
                // The constructor takes the twelve core columns, and the three extra columns are
                // set afterwards; createTime and updateTime are not put on the model.
                questionModel = new QuestionModel(id, subject_id, chapter_id, local_title, type, option, answer, analysis, analysis_audio, audio_time, audio_local, audio_local_name);
                questionModel.setChapterName(chapterName);
                questionModel.setQuestion_number(questionNumber);
                questionModel.setStudyNumber(studyNumber);
                // Only the first matching row is read; any further rows with the same title are
                // ignored.
                break;
            }
            c.close();
        }
        return questionModel;
    }

    /**
     * 获取所有QuestionModel
     *
     * @return
     */
    public List<QuestionModel> getQuestionModels() {
        // Null means there is no database, while an open database with no rows gives an empty
        // list, so callers must tell the two apart.
        List<QuestionModel> list = null;
        if (db != null) {
            // Newest updateTime comes first; rows with a NULL updateTime sort last under SQLite's
            // DESC ordering.
            String sql = "select * from question order by updateTime desc";
            Cursor c = db.rawQuery(sql, null);
            list = new ArrayList<QuestionModel>();
            while (c.moveToNext()) {
                Long id = c.getLong(c.getColumnIndex("id"));
                String subject_id = c.getString(c.getColumnIndex("subjectId"));
                String chapter_id = c.getString(c.getColumnIndex("chapterId"));
                String local_title = c.getString(c.getColumnIndex("title"));
                String type = c.getString(c.getColumnIndex("chapterType"));
                String option = c.getString(c.getColumnIndex("option"));
                String answer = c.getString(c.getColumnIndex("answer"));
                String analysis = c.getString(c.getColumnIndex("analysis"));
                String analysis_audio = c.getString(c.getColumnIndex("analysisAudio"));
                String audio_time = c.getString(c.getColumnIndex("audioTime"));
                String audio_local = c.getString(c.getColumnIndex("audioLocal"));
                String audio_local_name = c.getString(c.getColumnIndex("audioLocalName"));
                String createTime = c.getString(c.getColumnIndex("createTime"));
                String updateTime = c.getString(c.getColumnIndex("updateTime"));
                String chapterName = c.getString(c.getColumnIndex("chapterName"));
                String questionNumber = c.getString(c.getColumnIndex("questionNumber"));
                String studyNumber = c.getString(c.getColumnIndex("studyNumber"));
                // Uses the same column mapping as getQuestionModel, and each row gets its own
                // model object.
                QuestionModel questionModel = new QuestionModel(id, subject_id, chapter_id, local_title, type, option, answer, analysis, analysis_audio, audio_time, audio_local, audio_local_name);
                questionModel.setChapterName(chapterName);
                questionModel.setQuestion_number(questionNumber);
                questionModel.setStudyNumber(studyNumber);
                list.add(questionModel);
            }
            c.close();
        }
        return list;
    }


    /**
     * 根据id删除QuestionModel
     *
     * @param id
     * @return
     */
    public boolean delectSreachHistory(int id) {
        // Returns false when db is null or the delete fails and rolls back. Deleting an id that does
        // not exist still commits and affects no rows.
        synchronized (this) {
            boolean status = false;
            if (db != null) {
                db.beginTransaction();// 手动设置开始事务
                try {
                    db.execSQL("DELETE FROM question WHERE id = ?", new Object[]{id});
                    db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
                    status = true;
                } catch (Exception e) {
                    status = false;
                } finally {
                    db.endTransaction(); // 处理完成
                }
            }
            return status;
        }
    }

    /**
     * 删除全部QuestionModel
     */
    public void deleteAllSreachHistory() {
        synchronized (this) {
            if (db != null) {
                db.beginTransaction();// 手动设置开始事务
                try {
                    // Empties the whole table in one transaction; on failure every row stays in
                    // place and the caller gets no signal.
                    db.execSQL("DELETE  FROM question");
                    db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交

                } catch (Exception e) {

                } finally {
                    db.endTransaction(); // 处理完成
                }
            }
        }

    }


}
