package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the server stand-in: the weekly study report, worked out from the stored records of
 * the week (gold, completed nodes, study time, exam answers, speaking practice) of a student and
 * of the classmates (students with the same classId).
 */
final class StudyReport {
    static final long DAY = 24L * 60 * 60 * 1000;
    private static final long WEEK = 7 * DAY;
    private final JsonObject data;

    StudyReport(JsonObject data) {
        this.data = data;
    }

    /** Monday 00:00 of the week weekOffset weeks from this one, in the default time zone. */
    static long monday(int weekOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * weekOffset);
        return calendar.getTimeInMillis();
    }

    JsonObject report(JsonObject student, String levelId, long start) {
        List<JsonObject> classmates = classmates(student);
        JsonObject report = new JsonObject();
        report.add("gold", gold(student, classmates, start));
        report.add("progress", progress(student, levelId, start + WEEK));
        report.add("studyTime", studyTime(student, start));
        JsonObject homework = homework(student, classmates, start);
        homework.add("lastWeek", homework(student, classmates, start - WEEK));
        report.add("homework", homework);
        JsonObject practices = new JsonObject();
        practices.add("all", practiceSigns(student, start, true));
        practices.add("spoken", spoken(student, classmates, start));
        JsonObject lastWeek = new JsonObject();
        lastWeek.add("all", practiceSigns(student, start - WEEK, false));
        practices.add("lastWeek", lastWeek);
        report.add("practices", practices);
        return report;
    }

    private List<JsonObject> classmates(JsonObject student) {
        List<JsonObject> classmates = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("students")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("classId").equals(student.get("classId"))) {
                classmates.add(other);
            }
        }
        return classmates;
    }

    private static String id(JsonObject student) {
        return student.getAsJsonObject("user").get("id").getAsString();
    }

    /** All the records of one kind that a student stored, oldest first. */
    static List<JsonObject> records(JsonObject data, JsonObject student, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsString().equals(id(student)) && record.get("kind").getAsString().equals(kind)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The records of one kind that a student stored in [from, from + length). */
    private List<JsonObject> records(JsonObject student, String kind, long from, long length) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records(data, student, kind)) {
            long time = record.get("time").getAsLong();
            if (time >= from && time < from + length) {
                found.add(record);
            }
        }
        return found;
    }

    private int goldOf(JsonObject student, long start) {
        int count = 0;
        for (JsonObject record : records(student, "gold", start, WEEK)) {
            count += record.get("count").getAsInt();
        }
        return count;
    }

    private JsonObject gold(JsonObject student, List<JsonObject> classmates, long start) {
        List<JsonObject> ranked = new ArrayList<>(classmates);
        ranked.sort((a, b) -> goldOf(b, start) - goldOf(a, start));
        JsonArray classRank = new JsonArray();
        for (JsonObject mate : ranked.subList(0, Math.min(3, ranked.size()))) {
            JsonObject row = new JsonObject();
            row.add("avatar", mate.getAsJsonObject("user").get("avatar"));
            row.add("nickName", mate.getAsJsonObject("user").get("nickname"));
            row.addProperty("count", goldOf(mate, start));
            classRank.add(row);
        }
        JsonObject gold = new JsonObject();
        gold.add("avatar", student.getAsJsonObject("user").get("avatar"));
        gold.addProperty("rank", ranked.indexOf(student) + 1);
        gold.addProperty("count", goldOf(student, start));
        gold.add("classRank", classRank);
        return gold;
    }

    /** Each unit of the level: its nodes, and those completed before the end of the week. */
    private JsonObject progress(JsonObject student, String levelId, long end) {
        List<String> done = new ArrayList<>();
        for (JsonObject record : records(student, "node", 0, end)) {
            done.add(record.get("nodeId").getAsString());
        }
        Map<String, int[]> units = new LinkedHashMap<>();
        JsonArray nodes = data.getAsJsonObject("nodes").getAsJsonArray(levelId);
        for (JsonElement element : nodes == null ? new JsonArray() : nodes) {
            JsonObject node = element.getAsJsonObject();
            int[] unit = units.computeIfAbsent(node.get("unit").getAsString(), label -> new int[2]);
            unit[0]++;
            unit[1] += done.contains(node.get("id").getAsString()) ? 1 : 0;
        }
        JsonArray list = new JsonArray();
        int total = 0;
        int completeNum = 0;
        for (Map.Entry<String, int[]> unit : units.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("label", unit.getKey());
            row.addProperty("total", unit.getValue()[0]);
            row.addProperty("completeNum", unit.getValue()[1]);
            list.add(row);
            total += unit.getValue()[0];
            completeNum += unit.getValue()[1];
        }
        JsonObject progress = new JsonObject();
        progress.addProperty("total", total);
        progress.addProperty("completeNum", completeNum);
        progress.add("progress", list);
        return progress;
    }

    private JsonObject studyTime(JsonObject student, long start) {
        JsonArray list = new JsonArray();
        long seconds = 0;
        for (int day = 0; day < 7; day++) {
            long daySeconds = 0;
            for (JsonObject record : records(student, "time", start + day * DAY, DAY)) {
                daySeconds += (record.get("end").getAsLong() - record.get("time").getAsLong()) / 1000;
            }
            JsonObject row = new JsonObject();
            row.addProperty("dateTime", start + day * DAY);
            row.addProperty("time", daySeconds);
            list.add(row);
            seconds += daySeconds;
        }
        JsonObject studyTime = new JsonObject();
        studyTime.addProperty("seconds", seconds);
        studyTime.add("list", list);
        return studyTime;
    }

    /** [right answers, all answers, sum of paper scores, papers] of a student in the week. */
    private int[] answers(JsonObject student, long start) {
        int[] counts = new int[4];
        for (JsonObject exam : records(student, "exam", start, WEEK)) {
            for (JsonElement answer : exam.getAsJsonArray("answers")) {
                counts[0] += answer.getAsJsonObject().get("answerCorrect").getAsInt() == 1 ? 1 : 0;
                counts[1]++;
            }
            counts[2] += exam.get("score").getAsInt();
            counts[3]++;
        }
        return counts;
    }

    private JsonObject homework(JsonObject student, List<JsonObject> classmates, long start) {
        List<Double> accuracies = new ArrayList<>();
        List<Double> scores = new ArrayList<>();
        for (JsonObject mate : classmates) {
            int[] counts = answers(mate, start);
            if (counts[1] > 0) {
                accuracies.add((double) counts[0] / counts[1]);
            }
            if (counts[3] > 0) {
                scores.add((double) counts[2] / counts[3]);
            }
        }
        int[] mine = answers(student, start);
        Map<String, JsonObject> situation = new TreeMap<>();
        for (JsonObject exam : records(student, "exam", start, WEEK)) {
            for (JsonElement element : exam.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject();
                JsonObject counts = situation.computeIfAbsent(answer.get("subjectType").getAsString(), type -> new JsonObject());
                String key = answer.get("answerCorrect").getAsInt() == 1 ? "1" : "0";
                counts.addProperty(key, (counts.has(key) ? counts.get(key).getAsInt() : 0) + 1);
            }
        }
        JsonObject homework = new JsonObject();
        homework.addProperty("scoreAvg", mine[3] == 0 ? 0.0 : (double) mine[2] / mine[3]);
        homework.addProperty("classAvg", average(scores));
        homework.addProperty("classMax", scores.stream().mapToDouble(Double::doubleValue).max().orElse(0));
        homework.addProperty("topicSum", mine[1]);
        homework.addProperty("selfAccuracy", mine[1] == 0 ? 0.0 : (double) mine[0] / mine[1]);
        homework.addProperty("classAccuracyAvg", average(accuracies));
        homework.addProperty("classAccuracyMax", accuracies.stream().mapToDouble(Double::doubleValue).max().orElse(0));
        JsonObject situationJson = new JsonObject();
        situation.forEach(situationJson::add);
        homework.add("situation", situationJson);
        return homework;
    }

    private static double average(List<Double> values) {
        return values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }

    /** Word (sign 4) and sentence (sign 5) speaking: count, average and, if asked, rank counts. */
    private JsonObject practiceSigns(JsonObject student, long start, boolean withRanks) {
        JsonObject all = new JsonObject();
        for (String sign : new String[]{"4", "5"}) {
            List<Double> scores = new ArrayList<>();
            JsonObject rankObj = new JsonObject();
            for (JsonObject practice : records(student, "practice", start, WEEK)) {
                if (practice.get("sign").getAsString().equals(sign)) {
                    scores.add(practice.get("score").getAsDouble());
                    String rank = practice.get("rank").getAsString();
                    rankObj.addProperty(rank, (rankObj.has(rank) ? rankObj.get(rank).getAsInt() : 0) + 1);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("sum", scores.size());
            row.addProperty("avg", average(scores));
            if (withRanks) {
                row.add("rankObj", rankObj);
            }
            all.add(sign, row);
        }
        return all;
    }

    private List<Double> spokenScores(JsonObject student, long start) {
        List<Double> scores = new ArrayList<>();
        for (JsonObject practice : records(student, "practice", start, WEEK)) {
            String sign = practice.get("sign").getAsString();
            if (sign.equals("4") || sign.equals("5")) {
                scores.add(practice.get("score").getAsDouble());
            }
        }
        return scores;
    }

    private JsonObject spoken(JsonObject student, List<JsonObject> classmates, long start) {
        List<Double> averages = new ArrayList<>();
        for (JsonObject mate : classmates) {
            List<Double> scores = spokenScores(mate, start);
            if (!scores.isEmpty()) {
                averages.add(average(scores));
            }
        }
        JsonObject spoken = new JsonObject();
        spoken.addProperty("avg", average(spokenScores(student, start)));
        spoken.addProperty("classAvg", average(averages));
        spoken.addProperty("classMax", averages.stream().mapToDouble(Double::doubleValue).max().orElse(0));
        return spoken;
    }
}
