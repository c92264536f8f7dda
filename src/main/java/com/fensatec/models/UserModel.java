/*
 * Holds one employee's profile as text. The single constructor stores each argument in the field
 * of the same name, and only the subset of values the profile page shows has getters. Nothing is
 * parsed, checked or trimmed: ids, dates, flags and amounts stay exactly as the text passed in,
 * and a null argument stays null in its field. Every parameter is a String, so the compiler cannot
 * catch two values passed in swapped order; the parameters follow the field order below, which is
 * alphabetical by name ignoring case, and that is what a call must match.
 */
package com.fensatec.models;

/**
 * The employee profile of Employee?id= (My Profile screen). The constructor takes every profile
 * value as the text the reply gives, in the order MyProfile passes them; the profile page reads
 * the getters below.
 */
public class UserModel {
    /**
     * Every value, including ids, dates, amounts and the Is* flags, is kept as the caller's text
     * and is never converted to a number, date or boolean here.
     */
    String AadhaarNo, AccountNumber, BankBranchId, BankBranchName, BankId, BankName;
    String BloodGroup, BranchId, BranchName, CardNumber, CategoryId, CategoryName;
    String CityId, CityName, ConveyanceAutoId, ConveyanceGroupId, ConveyanceMode, CountryId;
    String CountryName, CreatedById, CreatedByName, CreatedDatetime, CTC, DateOfConfirmation;
    String DateOfJoining, DateOfWedding, DepartmentId, DepartmentName, DesignationId, DesignationName;
    String Dob, EmergName, EmergPhoneNo, EmergRelation, EmployeeDeviceId, EmployeeId;
    String EmployeeImage, EmployeeStatusId, EmployeeStatusName, EmployeeTypeId, EmployeeTypeName, ESIC;
    String FatherName, FirstName, Gender, GradeId, GradeName, IFSCCode;
    /**
     * The Is* flags stay strings, so any reader has to compare text rather than test a boolean.
     */
    String IsAdmin, IsAttendanceImage, IsAutoAttendance, IsDeleted, IsDeviceAdmin, IsExistsReportingMngr;
    String IsHOD, IsMobileLogin, LastName, MaritalName, MaritalStatusId, MedicalCardNumber;
    String MotherName, Nominee1, Nominee2, OfficialEmail, Pan, Password;
    String PermanentAddress, PersonalEmail, PhoneNo1, PhoneNo2, PinCode, PlaceBirth;
    String ProfileUpdateType, RelationId, RelationName, ReportingManagerEmail, ReportingManagerId, ReportingManagerName;
    String ResidentialAddress, RMEmpId, RoleId, RoleName, RosterId, ShiftGroupId;
    String ShiftGroupName, ShiftName, ShiftRosterName, StateId, StateName, TotalCount;
    String UAN, UpdatedById, UpdatedByName, UpdatedDatetime, UserId;

    /**
     * Each parameter is assigned to its like-named field with no check, so a null or empty value
     * is returned as-is by the getter. Because all parameters share one type, a swapped pair still
     * compiles and lands in the wrong fields; for example, swapping firstName and lastName in a
     * call makes getFirstName return the last name.
     */
    public UserModel(String aadhaarNo, String accountNumber, String bankBranchId, String bankBranchName,
                     String bankId, String bankName, String bloodGroup, String branchId, String branchName,
                     String cardNumber, String categoryId, String categoryName, String cityId,
                     String cityName, String conveyanceAutoId, String conveyanceGroupId,
                     String conveyanceMode, String countryId, String countryName, String createdById,
                     String createdByName, String createdDatetime, String ctc, String dateOfConfirmation,
                     String dateOfJoining, String dateOfWedding, String departmentId, String departmentName,
                     String designationId, String designationName, String dob, String emergName,
                     String emergPhoneNo, String emergRelation, String employeeDeviceId, String employeeId,
                     String employeeImage, String employeeStatusId, String employeeStatusName,
                     String employeeTypeId, String employeeTypeName, String esic, String fatherName,
                     String firstName, String gender, String gradeId, String gradeName, String ifscCode,
                     String isAdmin, String isAttendanceImage, String isAutoAttendance, String isDeleted,
                     String isDeviceAdmin, String isExistsReportingMngr, String isHOD, String isMobileLogin,
                     String lastName, String maritalName, String maritalStatusId, String medicalCardNumber,
                     String motherName, String nominee1, String nominee2, String officialEmail, String pan,
                     String password, String permanentAddress, String personalEmail, String phoneNo1,
                     String phoneNo2, String pinCode, String placeBirth, String profileUpdateType,
                     String relationId, String relationName, String reportingManagerEmail,
                     String reportingManagerId, String reportingManagerName, String residentialAddress,
                     String rmEmpId, String roleId, String roleName, String rosterId, String shiftGroupId,
                     String shiftGroupName, String shiftName, String shiftRosterName, String stateId,
                     String stateName, String totalCount, String uan, String updatedById,
                     String updatedByName, String updatedDatetime, String userId) {
        // Assignments run in parameter order, so a new field has to be added at the same
        // alphabetical place in the field list, the parameter list and this block.
        this.AadhaarNo = aadhaarNo;
        this.AccountNumber = accountNumber;
        this.BankBranchId = bankBranchId;
        this.BankBranchName = bankBranchName;
        this.BankId = bankId;
        this.BankName = bankName;
        this.BloodGroup = bloodGroup;
        this.BranchId = branchId;
        this.BranchName = branchName;
        this.CardNumber = cardNumber;
        this.CategoryId = categoryId;
        this.CategoryName = categoryName;
        this.CityId = cityId;
        this.CityName = cityName;
        this.ConveyanceAutoId = conveyanceAutoId;
        this.ConveyanceGroupId = conveyanceGroupId;
        this.ConveyanceMode = conveyanceMode;
        this.CountryId = countryId;
        this.CountryName = countryName;
        this.CreatedById = createdById;
        this.CreatedByName = createdByName;
        this.CreatedDatetime = createdDatetime;
        this.CTC = ctc;
        this.DateOfConfirmation = dateOfConfirmation;
        this.DateOfJoining = dateOfJoining;
        this.DateOfWedding = dateOfWedding;
        this.DepartmentId = departmentId;
        this.DepartmentName = departmentName;
        this.DesignationId = designationId;
        this.DesignationName = designationName;
        this.Dob = dob;
        this.EmergName = emergName;
        this.EmergPhoneNo = emergPhoneNo;
        this.EmergRelation = emergRelation;
        this.EmployeeDeviceId = employeeDeviceId;
        this.EmployeeId = employeeId;
        this.EmployeeImage = employeeImage;
        this.EmployeeStatusId = employeeStatusId;
        this.EmployeeStatusName = employeeStatusName;
        this.EmployeeTypeId = employeeTypeId;
        this.EmployeeTypeName = employeeTypeName;
        this.ESIC = esic;
        this.FatherName = fatherName;
        this.FirstName = firstName;
        this.Gender = gender;
        this.GradeId = gradeId;
        this.GradeName = gradeName;
        this.IFSCCode = ifscCode;
        this.IsAdmin = isAdmin;
        this.IsAttendanceImage = isAttendanceImage;
        this.IsAutoAttendance = isAutoAttendance;
        this.IsDeleted = isDeleted;
        this.IsDeviceAdmin = isDeviceAdmin;
        this.IsExistsReportingMngr = isExistsReportingMngr;
        this.IsHOD = isHOD;
        this.IsMobileLogin = isMobileLogin;
        this.LastName = lastName;
        this.MaritalName = maritalName;
        this.MaritalStatusId = maritalStatusId;
        this.MedicalCardNumber = medicalCardNumber;
        this.MotherName = motherName;
        this.Nominee1 = nominee1;
        this.Nominee2 = nominee2;
        this.OfficialEmail = officialEmail;
        this.Pan = pan;
        this.Password = password;
        this.PermanentAddress = permanentAddress;
        this.PersonalEmail = personalEmail;
        this.PhoneNo1 = phoneNo1;
        this.PhoneNo2 = phoneNo2;
        this.PinCode = pinCode;
        this.PlaceBirth = placeBirth;
        this.ProfileUpdateType = profileUpdateType;
        this.RelationId = relationId;
        this.RelationName = relationName;
        this.ReportingManagerEmail = reportingManagerEmail;
        this.ReportingManagerId = reportingManagerId;
        this.ReportingManagerName = reportingManagerName;
        this.ResidentialAddress = residentialAddress;
        this.RMEmpId = rmEmpId;
        this.RoleId = roleId;
        this.RoleName = roleName;
        this.RosterId = rosterId;
        this.ShiftGroupId = shiftGroupId;
        this.ShiftGroupName = shiftGroupName;
        this.ShiftName = shiftName;
        this.ShiftRosterName = shiftRosterName;
        this.StateId = stateId;
        this.StateName = stateName;
        this.TotalCount = totalCount;
        this.UAN = uan;
        this.UpdatedById = updatedById;
        this.UpdatedByName = updatedByName;
        this.UpdatedDatetime = updatedDatetime;
        this.UserId = userId;
    }

    /**
     * Only the values below have getters; every other field can be reached only from code in this
     * package, because the fields are package-private.
     */
    public String getGradeName() {
        return GradeName;
    }

    public String getDesignationName() {
        return DesignationName;
    }

    /**
     * First and last name are returned separately, so any full name is put together by the caller.
     */
    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    /**
     * EmployeeId and EmployeeDeviceId are separate values and are both returned as text, not
     * numbers.
     */
    public String getEmployeeId() {
        return EmployeeId;
    }

    public String getEmployeeDeviceId() {
        return EmployeeDeviceId;
    }

    /**
     * PhoneNo1 and PhoneNo2 are kept apart, and either is returned exactly as passed, null
     * included.
     */
    public String getPhoneNo1() {
        return PhoneNo1;
    }

    public String getOfficialEmail() {
        return OfficialEmail;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getShiftName() {
        return ShiftName;
    }

    public String getNominee1() {
        return Nominee1;
    }

    public String getEmergPhoneNo() {
        return EmergPhoneNo;
    }

    /**
     * The residential and permanent addresses are separate fields and may hold different text.
     */
    public String getResidentialAddress() {
        return ResidentialAddress;
    }

    public String getPermanentAddress() {
        return PermanentAddress;
    }

    /**
     * Only the manager's name is exposed here; ReportingManagerId and ReportingManagerEmail have
     * no getters.
     */
    public String getReportingManagerName() {
        return ReportingManagerName;
    }

    public String getPhoneNo2() {
        return PhoneNo2;
    }

    public String getPersonalEmail() {
        return PersonalEmail;
    }

    /**
     * Returns the stored image value unchanged; this class neither loads nor decodes it.
     */
    public String getEmployeeImage() {
        return EmployeeImage;
    }
}
