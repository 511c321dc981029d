/*
 * Serializable bundle of the storage-service values that callers need together to reach one
 * bucket: bucket, endpoint, region, folder, access domain and credential server URL. It holds
 * strings only and does no validation.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;

public class OssConfig implements Serializable {

    /**
     * If a copy is saved through CacheHelper.saveObject, this pinned id lets it load after
     * compatible changes. A mismatched id would make readObject delete that file.
     */
    private static final long serialVersionUID = 1178798164211975397L;
    private String accessDomain;
    private String bucketName;
    private String endpoint;
    private String folderPath;
    private String region;
    private String stsServerUrl;

    public String getAccessDomain() {
        return accessDomain;
    }

    public void setAccessDomain(String accessDomain) {
        this.accessDomain = accessDomain;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStsServerUrl() {
        return stsServerUrl;
    }

    public void setStsServerUrl(String stsServerUrl) {
        this.stsServerUrl = stsServerUrl;
    }

}
