/*
 * Collects the outcome of one check task: a task name, a numeric state, a line-by-line text log,
 * and lists of names that were not found, grouped by kind. Checkers append to the log and the
 * lists as they run. Callers read isSuccess(), getProcessLog() or the public lists afterwards.
 */
package com.meizu.comm.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测结果
 */

public class CheckResult {

    // 任务名称
    public String taskName;
    // 结果状态： 0-无检测结果，1-正常，其它-异常待处理
    public int resultState;
    // 处理日志
    public StringBuilder mProcessLog;
    // 未检测到的类文件名列表
    public List<String> undetectedClassNameList;
    // 未检测到的Assets文件列表
    public List<String> undetectedAssetsNameList;
    // 未检测到的资源类库文件列表
    public List<String> undetectedJniLibsNameList;
    // 未检测到的res资源列表
    public List<String> undetectedResNameList;
    // 未检测到的AndroidManifest声明列表
    public List<String> undetectedManifestNameList;
    // 未声明的权限列表
    public List<String> undetectedPermissionNameList;

    /**
     * Every list starts empty and non-null, so checkers can call addAll without checks. The state
     * starts at 0, meaning no result.
     */
    public CheckResult() {
        mProcessLog = new StringBuilder();
        undetectedClassNameList = new ArrayList<>();
        undetectedAssetsNameList = new ArrayList<>();
        undetectedJniLibsNameList = new ArrayList<>();
        undetectedResNameList = new ArrayList<>();
        undetectedManifestNameList = new ArrayList<>();
        undetectedPermissionNameList = new ArrayList<>();
        resultState = 0;
    }

    public String getProcessLog() {
        return mProcessLog.toString();
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public void appendLog(String log) {
        // Each entry ends with a newline, so an entry that starts with one, such as the separator
        // lines, leaves a blank line before it.
        this.mProcessLog.append(log).append('\n');
    }

    /**
     * 设置未检测到的类名列表
     */
    public void setUndetectedClassNameList(List<String> classNames) {
        // The setters replace the list reference rather than copying it, so later addAll calls on
        // the result write into the caller's list.
        this.undetectedClassNameList = classNames;
    }

    /**
     * 设置未检测到的Assets名称列表
     */
    public void setUndetectedAssetsNameList(List<String> assetsNames) {
        this.undetectedAssetsNameList = assetsNames;
    }

    /**
     * 设置未检测到的资源列表
     */
    public void setUndetectedResNameList(List<String> resNames) {
        this.undetectedResNameList = resNames;
    }

    /**
     * 设置未检测到的清单声明列表
     */
    public void setUndetectedManifestNameList(List<String> manifestNames) {
        this.undetectedManifestNameList = manifestNames;
    }

    /**
     * 设置未检测到的权限列表
     */
    public void setUndetectedPermissionNameList(List<String> permissionNames) {
        this.undetectedPermissionNameList = permissionNames;
    }

    /**
     * 是否检查成功
     */
    public boolean isSuccess() {
        // Only state 1 counts as success, so CoreLibraryChecker's state 3 for AndroidX returns
        // false here.
        return this.resultState == 1;
    }

    @Override
    public String toString() {
        // The text includes the whole process log.
        return "CheckResult{" +
                "taskName='" + taskName + '\'' +
                ", resultState=" + resultState +
                ", mProcessLog=" + mProcessLog +
                ", undetectedClassNameList=" + undetectedClassNameList +
                ", undetectedAssetsNameList=" + undetectedAssetsNameList +
                ", undetectedJniLibsNameList=" + undetectedJniLibsNameList +
                ", undetectedResNameList=" + undetectedResNameList +
                ", undetectedManifestNameList=" + undetectedManifestNameList +
                ", undetectedPermissionNameList=" + undetectedPermissionNameList +
                '}';
    }
}
