package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the server stand-in: the learning map of a student, worked out from the stored records.
 * A node is done (status 1) once a "node" record names it; an undone node is open (0) when it is
 * the first of its level or the one before it is done, else locked (2). A module is done (bit 1)
 * once a "module" record names it, and carries a reminder (bit 4) while an open reminder points
 * at it. A reminder is open until its module (or, for a test node, the node) is done.
 */
final class GameMap {
    private final JsonObject data;
    private final String baseUrl;

    GameMap(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    private boolean did(JsonObject student, String kind, String key, String value) {
        for (JsonObject record : StudyReport.records(data, student, kind)) {
            if (record.has(key) && record.get(key).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The nodes of a level with the student's status, the cover as an address of this server. */
    JsonArray nodes(JsonObject student, String levelId) {
        JsonArray nodes = new JsonArray();
        JsonArray level = data.getAsJsonObject("nodes").getAsJsonArray(levelId);
        boolean previousDone = true;
        for (JsonElement element : level == null ? new JsonArray() : level) {
            JsonObject node = element.getAsJsonObject().deepCopy();
            boolean done = did(student, "node", "nodeId", node.get("id").getAsString());
            node.addProperty("status", done ? 1 : previousDone ? 0 : 2);
            node.addProperty("img", baseUrl + "/media/node_cover.png");
            nodes.add(node);
            previousDone = done;
        }
        return nodes;
    }

    private JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list == null ? new JsonArray() : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean open(JsonObject student, JsonObject reminder) {
        return reminder.has("activityId") ? !did(student, "module", "activityId", reminder.get("activityId").getAsString())
                : !did(student, "node", "nodeId", reminder.get("nodeId").getAsString());
    }

    /** The modules of a node with the student's status. */
    JsonArray modules(JsonObject student, String nodeId) {
        JsonArray modules = new JsonArray();
        JsonArray list = data.getAsJsonObject("modules").getAsJsonArray(nodeId);
        for (JsonElement element : list == null ? new JsonArray() : list) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            String id = module.get("id").getAsString();
            int status = did(student, "module", "activityId", id) ? 1 : 0;
            for (JsonElement reminder : reminders(student)) {
                JsonObject activity = reminder.getAsJsonObject().getAsJsonObject("activity");
                if (activity != null && activity.get("id").getAsString().equals(id)) {
                    status |= 4;
                }
            }
            module.addProperty("status", status);
            modules.add(module);
        }
        return modules;
    }

    /** The student's open reminders, each with its level, node and (for a lesson) module. */
    JsonArray reminders(JsonObject student) {
        JsonArray reminders = new JsonArray();
        if (!student.has("reminders")) {
            return reminders;
        }
        for (JsonElement element : student.getAsJsonArray("reminders")) {
            JsonObject reminder = element.getAsJsonObject();
            if (!open(student, reminder)) {
                continue;
            }
            String levelId = reminder.get("levelId").getAsString();
            String nodeId = reminder.get("nodeId").getAsString();
            JsonObject message = new JsonObject();
            message.add("sign", reminder.get("sign"));
            message.addProperty("time", System.currentTimeMillis() - reminder.get("daysAgo").getAsLong() * StudyReport.DAY);
            message.add("level", find(data.getAsJsonObject("levels").getAsJsonArray("1"), levelId));
            message.add("node", find(data.getAsJsonObject("nodes").getAsJsonArray(levelId), nodeId));
            if (reminder.has("activityId")) {
                message.add("activity", find(data.getAsJsonObject("modules").getAsJsonArray(nodeId), reminder.get("activityId").getAsString()));
            }
            reminders.add(message);
        }
        return reminders;
    }
}
