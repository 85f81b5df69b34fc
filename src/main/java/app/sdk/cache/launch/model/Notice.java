package app.sdk.cache.launch.model;

/**
 * One server notice: heading, text, priority, show rule (1001 once, 1002 daily, 1003 up to times times)
 * and button action (1 exit, 2 next notice).
 * parseJson sets no id, so the notice's title field serves as its id.
 */
public class Notice {

    public String title;
    public String heading;
    public String text;
    public int priority;
    public int rule;
    public int times;
    public int action;

    public String getId() {
        return title;
    }

    public int getAction() {
        return action;
    }

    public String getHeading() {
        return heading;
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public int getRule() {
        return rule;
    }

    public int getTimes() {
        return times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
