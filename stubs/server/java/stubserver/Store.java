/*
 * Stand-in for the question bank's HTTP back end: its data (loaded from seed.json) and what each
 * api/<name> call answers, worked out from that data, the users' records and the request's fields.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * The server's state, kept in memory, and the answer of each call: {status, code, message, data},
 * status 1 for success, 0 for a refused request with the reason in message.
 */
class Store {

    /** A refused request; its message goes into the answer. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** One user and what they did. */
    static class Account {
        JSONObject info;
        Long project;                                            // the project studied last
        final Map<Long, Long> subjects = new HashMap<>();        // project id -> subject studied in it
        final Map<Long, long[]> last = new HashMap<>();          // subject id -> {chapter id, number}
        final Map<Long, String> answers = new HashMap<>();       // question id -> the user's answer
        final Set<Long> favourites = new LinkedHashSet<>();      // question ids
        final Set<Long> wrong = new LinkedHashSet<>();           // question ids
        final Map<Long, Integer> listens = new HashMap<>();      // chapter id -> audio plays
        final TreeMap<String, Integer> days = new TreeMap<>();   // yyyy-MM-dd -> questions answered
        final Set<String> signs = new HashSet<>();               // yyyy-MM-dd of each sign-in
    }

    private final JSONObject app;
    private final Map<Long, JSONObject> projects = new LinkedHashMap<>();
    private final Map<Long, JSONObject> subjects = new LinkedHashMap<>();
    private final Map<Long, JSONObject> chapters = new LinkedHashMap<>();
    private final Map<Long, JSONObject> questions = new LinkedHashMap<>();
    private final Map<Long, Account> users = new LinkedHashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();  // phone -> the last code sent
    private final Random random = new Random();
    private long lastUserId, lastFeedbackId;

    /**
     * Reads the seed: projects ⊃ subjects ⊃ chapters ⊃ questions, users, feedbacks, app. Each level
     * is marked with the id above it, and each question with its number in the chapter.
     */
    Store(String seedText) {
        JSONObject seed = JSON.parseObject(seedText, Feature.OrderedField);
        app = seed.getJSONObject("app");
        for (Object p : seed.getJSONArray("projects")) {
            JSONObject project = (JSONObject) p;
            projects.put(project.getLong("id"), project);
            for (Object s : project.getJSONArray("subjects")) {
                JSONObject subject = (JSONObject) s;
                subject.put("project_id", project.getLong("id"));
                subjects.put(subject.getLong("id"), subject);
                for (Object c : subject.getJSONArray("chapters")) {
                    JSONObject chapter = (JSONObject) c;
                    chapter.put("subject_id", subject.getLong("id"));
                    chapters.put(chapter.getLong("id"), chapter);
                    JSONArray list = chapter.getJSONArray("questions");
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject question = list.getJSONObject(i);
                        question.put("chapter_id", chapter.getLong("id"));
                        question.put("number", i + 1);
                        questions.put(question.getLong("id"), question);
                    }
                }
            }
        }
        for (Object u : seed.getJSONArray("users")) {
            Account account = new Account();
            account.info = (JSONObject) u;
            users.put(account.info.getLong("id"), account);
            lastUserId = Math.max(lastUserId, account.info.getLong("id"));
        }
        for (Object f : seed.getJSONArray("feedbacks")) {
            feedbacks.add((JSONObject) f);
            lastFeedbackId = Math.max(lastFeedbackId, ((JSONObject) f).getLong("id"));
        }
    }

    /**
     * The answer of api/{@code name} to the form fields {@code p}, or null when there is no such
     * call. {@code base} is the server's address as the client reached it, for the URLs.
     */
    synchronized JSONObject call(String name, Map<String, String> p, String base) {
        try {
            switch (name) {
                case "sendcode": return sendcode(p);
                case "getLogin": return getLogin(p, base);
                case "getusermessage": return ok(user(account(p), base));
                case "sign": return sign(p);
                case "getProjectList": return getProjectList(p);
                case "getProject": return getProject(p);
                case "getSubjectList": return getSubjectList(p);
                case "getappkonwlist": return getappkonwlist(p);
                case "getQuestionDetail": return getQuestionDetail(p, base);
                case "userappAnswer": return userappAnswer(p);
                case "addFavrite": return addFavrite(p);
                case "delFavrite": return ok(remove(account(p).favourites, p.get("ids"), "删除成功"));
                case "favriteList": return favriteList(p);
                case "errorList": return errorList(p);
                case "delerrQuesiont": return ok(remove(account(p).wrong, p.get("ids"), "删除成功"));
                case "history": return history(p);
                case "sqaudio": return sqaudio(p);
                case "downaudio": return downaudio(p, base);
                case "feedback": return feedback(p);
                case "getfeedback": return getfeedback(p);
                case "delFeedback": return delFeedback(p);
                case "appUpdate": return appUpdate(p, base);
                default: return null;
            }
        } catch (Fail e) {
            return answer(0, e.getMessage(), null);
        }
    }

    /** The question whose audio is {@code /files/audio/<chapterId>/<fileName>}, or null. */
    synchronized JSONObject audioQuestion(String chapterId, String fileName) {
        JSONObject question = questions.get(number(fileName.replaceFirst("\\.wav$", "")));
        if (question == null || !fileName.endsWith(".wav")
                || !question.getLong("chapter_id").equals(number(chapterId))) {
            return null;
        }
        return question;
    }

    synchronized boolean isUser(String id) {
        return users.containsKey(number(id));
    }

    /** The newest version's name, the one its APK carries. */
    synchronized String version() {
        return app.getString("version_name");
    }

    synchronized String apkName() {
        return "question-" + version() + ".apk";
    }

    // ---------------------------------------------------------------- the calls

    /** Makes a 4 to 6 digit code for the phone; the log (stdout) stands in for the SMS. */
    private JSONObject sendcode(Map<String, String> p) {
        String phone = need(p, "phone", "请输入手机号码");
        int low = (int) Math.pow(10, 3 + random.nextInt(3));
        String code = String.valueOf(low + random.nextInt(9 * low));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return ok("验证码已发送");
    }

    /** Only the last code sent to the phone opens it; the user is made on the first login. */
    private JSONObject getLogin(Map<String, String> p, String base) {
        String phone = need(p, "phone", "请输入手机号码");
        String code = need(p, "code", "请输入验证码");
        if (!code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        for (Account account : users.values()) {
            if (phone.equals(account.info.getString("phone"))) {
                return ok(user(account, base));
            }
        }
        Account account = new Account();
        account.info = obj("id", ++lastUserId, "phone", phone,
                "nickname", "学员" + phone.substring(Math.max(0, phone.length() - 4)));
        users.put(lastUserId, account);
        return ok(user(account, base));
    }

    private JSONObject sign(Map<String, String> p) {
        if (!account(p).signs.add(today())) {
            throw new Fail("今天已经签到过了");
        }
        return ok("签到成功");
    }

    private JSONObject getProjectList(Map<String, String> p) {
        account(p);
        JSONArray list = new JSONArray();
        for (JSONObject project : projects.values()) {
            list.add(obj("id", project.getLong("id"), "name", project.getString("name")));
        }
        return ok(obj("list", list));
    }

    /** The projects as tabs, each with the subject the user studies in it, and the last one studied. */
    private JSONObject getProject(Map<String, String> p) {
        Account account = account(p);
        JSONArray list = new JSONArray();
        for (JSONObject project : projects.values()) {
            long id = project.getLong("id");
            list.add(obj("id", id, "name", project.getString("name"),
                    "study_subject_id", String.valueOf(subjectOf(account, id))));
        }
        long selected = project(account).getLong("id");
        return ok(obj("list", list, "select", obj("project_id", selected, "subject_id", subjectOf(account, selected))));
    }

    private JSONObject getSubjectList(Map<String, String> p) {
        account(p);
        JSONObject project = find(projects, p.get("project_id"), "项目不存在");
        JSONArray list = new JSONArray();
        for (Object s : project.getJSONArray("subjects")) {
            JSONObject subject = (JSONObject) s;
            list.add(obj("id", subject.getLong("id"), "name", subject.getString("name")));
        }
        return ok(list);
    }

    /**
     * The subject's chapters with the user's counts, the totals and the last chapter opened (the
     * first one with last_number "0" when none). Asking for a subject makes it the one studied in
     * its project.
     */
    private JSONObject getappkonwlist(Map<String, String> p) {
        Account account = account(p);
        JSONObject subject = find(subjects, p.get("subject_id"), "科目不存在");
        long subjectId = subject.getLong("id");
        long projectId = subject.getLong("project_id");
        account.subjects.put(projectId, subjectId);
        JSONArray list = new JSONArray();
        int answered = 0;
        int all = 0;
        for (Object c : subject.getJSONArray("chapters")) {
            JSONObject chapter = (JSONObject) c;
            int[] s = stats(account, chapter);
            list.add(obj("id", chapter.getLong("id"), "pid", subjectId, "name", chapter.getString("name"),
                    "question_number", String.valueOf(s[0]),
                    "studyNumber", String.valueOf(s[1]),
                    "listenNumber", String.valueOf(account.listens.getOrDefault(chapter.getLong("id"), 0)),
                    "feedbackNumber", String.valueOf(feedbackCount(account, chapter.getLong("id"))),
                    "accuracyNumber", String.valueOf(s[1] == 0 ? 0 : s[2] * 100 / s[1])));
            all += s[0];
            answered += s[1];
        }
        long[] last = account.last.get(subjectId);
        JSONObject lastChapter = last != null ? chapters.get(last[0])
                : subject.getJSONArray("chapters").getJSONObject(0);
        JSONObject other = obj("qscount", String.valueOf(answered), "qcount", String.valueOf(all),
                "progress", String.valueOf(all == 0 ? 0 : answered * 100 / all),
                "subject_name", subject.getString("name"),
                "project_name", projects.get(projectId).getString("name"),
                "project_id", String.valueOf(projectId),
                "last_chapter", obj("id", lastChapter.getLong("id"), "name", lastChapter.getString("name"),
                        "last_number", String.valueOf(last != null ? last[1] : 0)));
        return ok(obj("list", list, "other", other));
    }

    /** Question {@code number} of the chapter (below 1 is 1), recorded as the last one studied. */
    private JSONObject getQuestionDetail(Map<String, String> p, String base) {
        Account account = account(p);
        JSONObject chapter = find(chapters, p.get("chapter_id"), "章节不存在");
        JSONArray list = chapter.getJSONArray("questions");
        Long asked = number(p.get("number"));
        int number = asked == null || asked < 1 ? 1 : asked.intValue();
        if (number > list.size()) {
            throw new Fail("本章共" + list.size() + "题，没有第" + number + "题");
        }
        JSONObject question = list.getJSONObject(number - 1);
        long id = question.getLong("id");
        JSONObject subject = subjects.get(chapter.getLong("subject_id"));
        account.project = subject.getLong("project_id");
        account.subjects.put(account.project, subject.getLong("id"));
        account.last.put(subject.getLong("id"), new long[]{chapter.getLong("id"), number});
        int[] s = stats(account, chapter);
        JSONObject item = obj("id", id, "type", question.getIntValue("type"),
                "title", question.getString("title"),
                "option", question.getJSONObject("option").toJSONString(),
                "answer", question.getString("answer"),
                "user_answer", account.answers.getOrDefault(id, ""),
                "analysis", question.getString("analysis"),
                "analysis_audio", audioUrl(question, base),
                "audio_time", String.valueOf(question.getIntValue("audio_time")),
                "favrite", account.favourites.contains(id) ? 1 : 0);
        return ok(obj("qustionCount", String.valueOf(list.size()), "chapter_id", chapter.getLong("id"),
                "number", String.valueOf(number),
                "next_number", String.valueOf(number < list.size() ? number + 1 : 0),
                "last_number", String.valueOf(number - 1),
                "subject_name", subject.getString("name"),
                "trnum", s[2], "ernum", s[3], "fanum", s[4], "qustionList", item));
    }

    /** Records the answer ("A", "ACD"); a wrong one goes into the wrong list. data tells which. */
    private JSONObject userappAnswer(Map<String, String> p) {
        Account account = account(p);
        JSONObject question = find(questions, p.get("question_id"), "题目不存在");
        String answer = need(p, "answer_user", "请选择答案").toUpperCase();
        for (char key : answer.toCharArray()) {
            if (!question.getJSONObject("option").containsKey(String.valueOf(key))) {
                throw new Fail("没有选项" + key);
            }
        }
        long id = question.getLong("id");
        account.answers.put(id, answer);
        account.days.merge(today(), 1, Integer::sum);
        if (isRight(question, answer)) {
            return ok("回答正确");
        }
        account.wrong.add(id);
        return ok("回答错误，正确答案：" + question.getString("answer"));
    }

    /** type 1 collects the question, type 2 lets it go. */
    private JSONObject addFavrite(Map<String, String> p) {
        Account account = account(p);
        long id = find(questions, p.get("question_id"), "题目不存在").getLong("id");
        if ("1".equals(p.get("type"))) {
            account.favourites.add(id);
            return ok("收藏成功");
        } else if ("2".equals(p.get("type"))) {
            account.favourites.remove(id);
            return ok("已取消收藏");
        }
        throw new Fail("操作类型不正确");
    }

    /** The collected questions, newest first; id is the question's id. */
    private JSONObject favriteList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (long id : newestFirst(account(p).favourites)) {
            list.add(place("id", questions.get(id)));
        }
        return ok(list);
    }

    /** The wrong questions, newest first, of one chapter or of all (chapter_id empty or "null"). */
    private JSONObject errorList(Map<String, String> p) {
        Account account = account(p);
        String chapterId = p.get("chapter_id");
        Long chapter = null;
        if (chapterId != null && !chapterId.trim().isEmpty() && !"null".equals(chapterId)) {
            chapter = find(chapters, chapterId, "章节不存在").getLong("id");
        }
        JSONArray list = new JSONArray();
        for (long id : newestFirst(account.wrong)) {
            JSONObject question = questions.get(id);
            if (chapter == null || chapter.equals(question.getLong("chapter_id"))) {
                list.add(place("question_id", question));
            }
        }
        return ok(list);
    }

    /** Questions answered in all and per day, newest day first. */
    private JSONObject history(Map<String, String> p) {
        Account account = account(p);
        JSONArray list = new JSONArray();
        int count = 0;
        for (Map.Entry<String, Integer> day : account.days.descendingMap().entrySet()) {
            list.add(obj("regdate", day.getKey(), "number", String.valueOf(day.getValue())));
            count += day.getValue();
        }
        return ok(obj("studyCount", String.valueOf(count), "studyDay", String.valueOf(account.days.size()), "list", list));
    }

    /** Counts one play of a question's audio, in its chapter. */
    private JSONObject sqaudio(Map<String, String> p) {
        Account account = account(p);
        JSONObject question = find(questions, p.get("question_id"), "题目不存在");
        account.listens.merge(question.getLong("chapter_id"), 1, Integer::sum);
        return ok("已记录播放");
    }

    /** The chapter's questions with a plain-text title and the URL of their audio. */
    private JSONObject downaudio(Map<String, String> p, String base) {
        JSONObject chapter = find(chapters, p.get("chapter_id"), "章节不存在");
        JSONArray list = new JSONArray();
        for (Object q : chapter.getJSONArray("questions")) {
            JSONObject question = (JSONObject) q;
            list.add(obj("id", question.getLong("id"),
                    "title", question.getIntValue("number") + ". " + question.getString("title").replaceAll("<[^>]*>", ""),
                    "analysis_audio", audioUrl(question, base),
                    "audio_time", String.valueOf(question.getIntValue("audio_time"))));
        }
        return ok(list);
    }

    /** A question put to the teachers, about a question (question_id) or not. */
    private JSONObject feedback(Map<String, String> p) {
        Account account = account(p);
        String content = need(p, "content", "请输入内容");
        String questionId = p.get("question_id");
        Long question = null;
        if (questionId != null && !questionId.trim().isEmpty() && !"null".equals(questionId)) {
            question = find(questions, questionId, "题目不存在").getLong("id");
        }
        feedbacks.add(obj("id", ++lastFeedbackId, "uid", account.info.getLong("id"), "question_id", question,
                "content", content, "regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        return ok("提交成功，请等待老师回复");
    }

    /** The user's questions, newest first: without a reply in list, with one in rlist. */
    private JSONObject getfeedback(Map<String, String> p) {
        long uid = account(p).info.getLong("id");
        JSONArray list = new JSONArray();
        JSONArray rlist = new JSONArray();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            JSONObject f = feedbacks.get(i);
            if (f.getLongValue("uid") == uid) {
                JSONObject item = obj("id", f.getLong("id"), "content", f.getString("content"), "regdate", f.getString("regdate"));
                if (isEmpty(f.getString("reply"))) {
                    list.add(item);
                } else {
                    item.put("reply", f.getString("reply"));
                    rlist.add(item);
                }
            }
        }
        return ok(obj("list", list, "rlist", rlist));
    }

    /** Removes the user's questions whose ids are listed ("3" or "3,7"). */
    private JSONObject delFeedback(Map<String, String> p) {
        long uid = account(p).info.getLong("id");
        Set<Long> ids = ids(p.get("feedback_id"));
        boolean removed = false;
        for (Iterator<JSONObject> it = feedbacks.iterator(); it.hasNext(); ) {
            JSONObject f = it.next();
            if (f.getLongValue("uid") == uid && ids.contains(f.getLong("id"))) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            throw new Fail("没有找到要删除的问题");
        }
        return ok("删除成功");
    }

    /** Compares the app's version with the newest; below min_version the update is a must. */
    private JSONObject appUpdate(Map<String, String> p, String base) {
        String version = need(p, "version", "缺少版本号");
        boolean update = compareVersions(version(), version) > 0;
        JSONObject data = obj("is_update", update ? 1 : 0,
                "must_update", update && compareVersions(app.getString("min_version"), version) > 0 ? 1 : 0,
                "version_name", version(), "update_message", app.getString("update_message"),
                "apk_url", base + "/files/apk/" + apkName());
        JSONObject answer = ok(data);
        answer.put("message", update ? "发现新版本" + version() : "已是最新版本");
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject user(Account account, String base) {
        long id = account.info.getLong("id");
        return obj("id", id, "nickname", account.info.getString("nickname"), "phone", account.info.getString("phone"),
                "photo_url", base + "/files/avatar/" + id + ".png",
                "project_name", project(account).getString("name"),
                "is_sign", account.signs.contains(today()) ? 1 : 0);
    }

    /** The project the user studied last, else the first. */
    private JSONObject project(Account account) {
        return account.project != null ? projects.get(account.project) : projects.values().iterator().next();
    }

    /** The subject the user studies in the project, else its first. */
    private long subjectOf(Account account, long projectId) {
        Long subject = account.subjects.get(projectId);
        return subject != null ? subject
                : projects.get(projectId).getJSONArray("subjects").getJSONObject(0).getLongValue("id");
    }

    /** Of the chapter: {questions, answered, right, wrong, collected} for the user. */
    private int[] stats(Account account, JSONObject chapter) {
        int[] s = new int[5];
        for (Object q : chapter.getJSONArray("questions")) {
            JSONObject question = (JSONObject) q;
            long id = question.getLong("id");
            s[0]++;
            String answer = account.answers.get(id);
            if (answer != null) {
                s[1]++;
                s[isRight(question, answer) ? 2 : 3]++;
            }
            if (account.favourites.contains(id)) {
                s[4]++;
            }
        }
        return s;
    }

    private int feedbackCount(Account account, long chapterId) {
        int count = 0;
        for (JSONObject f : feedbacks) {
            JSONObject question = f.getLong("question_id") == null ? null : questions.get(f.getLong("question_id"));
            if (f.getLong("uid").equals(account.info.getLong("id")) && question != null
                    && question.getLong("chapter_id") == chapterId) {
                count++;
            }
        }
        return count;
    }

    /** Right when it holds the same keys as the answer, in any order. */
    private static boolean isRight(JSONObject question, String answer) {
        char[] given = answer.toCharArray();
        char[] right = question.getString("answer").toCharArray();
        Arrays.sort(given);
        Arrays.sort(right);
        return Arrays.equals(given, right);
    }

    /** The question's id under {@code idKey} and where it sits: chapter_id, chapter_name, number, title. */
    private JSONObject place(String idKey, JSONObject question) {
        JSONObject chapter = chapters.get(question.getLong("chapter_id"));
        return obj(idKey, question.getLong("id"), "chapter_id", chapter.getLong("id"), "chapter_name", chapter.getString("name"),
                "number", question.getIntValue("number"), "title", question.getString("title"));
    }

    private static String audioUrl(JSONObject question, String base) {
        return base + "/files/audio/" + question.getLong("chapter_id") + "/" + question.getLong("id") + ".wav";
    }

    /** Takes the listed ids ("12" or "12,34") out of the set. */
    private static String remove(Set<Long> set, String list, String done) {
        Set<Long> ids = ids(list);
        if (!set.removeAll(ids)) {
            throw new Fail("没有找到要删除的题目");
        }
        return done;
    }

    private static Set<Long> ids(String list) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (number(id) != null) {
                ids.add(number(id));
            }
        }
        if (ids.isEmpty()) {
            throw new Fail("请选择需要删除项");
        }
        return ids;
    }

    private static List<Long> newestFirst(Set<Long> set) {
        List<Long> list = new ArrayList<>(set);
        Collections.reverse(list);
        return list;
    }

    private Account account(Map<String, String> p) {
        Account account = users.get(number(p.get("uid")));
        if (account == null) {
            throw new Fail("用户不存在，请重新登录");
        }
        return account;
    }

    private static JSONObject find(Map<Long, JSONObject> map, String id, String message) {
        JSONObject found = map.get(number(id));
        if (found == null) {
            throw new Fail(message);
        }
        return found;
    }

    private static String need(Map<String, String> p, String key, String message) {
        if (isEmpty(p.get(key))) {
            throw new Fail(message);
        }
        return p.get(key).trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Long number(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part as numbers: "1.10" is above "1.9". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(i < x.length ? digits(x[i]) : 0, i < y.length ? digits(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long digits(String part) {
        Long n = number(part.replaceAll("\\D", ""));
        return n == null ? 0 : n;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JSONObject ok(Object data) {
        return answer(1, "成功", data);
    }

    private static JSONObject answer(int status, String message, Object data) {
        return obj("status", status, "code", status == 1 ? "200" : "400", "message", message, "data", data);
    }
}
