/*
 * Process-wide singleton that sets up the SDK's storage, key store, operation execution, push
 * handling and polling at startup, then hands those parts to the app. createInstance builds the
 * single instance once, and getInstance returns it but throws until that has happened. The
 * constructor must initialize RepositoryFactory before anything reads a repository, because the
 * key store utility and the operation executor factory both pull repositories from it. Most
 * getters delegate to RepositoryFactory or to the operation executor factory. resetAll removes
 * every issuer with its messages and then clears the serial number.
 */
package com.obvinor.obvinor_sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvinor.obvinor_sdk.biometric.MdidBiometricAuthenticationCallback;
import com.obvinor.obvinor_sdk.biometric.MdidBiometricFactory;
import com.obvinor.obvinor_sdk.biometric.MdidBiometricManager;
import com.obvinor.obvinor_sdk.biometric.MdidBiometricPrompt;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.fingerprint.FingerprintAuthenticationDialogFragment;
import com.obvinor.obvinor_sdk.license.LicenseManager;
import com.obvinor.obvinor_sdk.notification.PushNotification;
import com.obvinor.obvinor_sdk.notification.PushNotificationFactory;
import com.obvinor.obvinor_sdk.operation.Operation;
import com.obvinor.obvinor_sdk.operation.OperationChecker;
import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.operation.OperationExecutorFactory;
import com.obvinor.obvinor_sdk.polling.PollingService;
import com.obvinor.obvinor_sdk.polling.PollingServiceFactory;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.MessageCacheRepository;
import com.obvinor.obvinor_sdk.repository.PhoneNumberRegistrationRepository;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;
import com.obvinor.obvinor_sdk.repository.SettingsCacheRepository;
import com.obvinor.obvinor_sdk.repository.SmsRepository;

import java.security.Security;
import java.util.List;
import java.util.Locale;

/**
 * <p>ObviNor Service is the entry point to ObviNor. The use of ObviNor API's should only
 * be done after initializing with system with {@link #createInstance(Context, ConfigParameters)} first.</p>
 */
public class ObviNorService {

	private static final Logger log = Logger.getLogger(ObviNorService.class);

	static {
		// Runs once when the class loads, so the Bouncy Castle provider is registered with
		// java.security before any instance is constructed.
		Security.addProvider(new org.spongycastle.jce.provider.BouncyCastleProvider());
	}

	/**
	 * Set only by createInstance and read by getInstance; once it is non-null, a second
	 * createInstance call is rejected.
	 */
	private static ObviNorService INSTANCE;

	/**
	 * Kept so the biometric manager and prompt getters can pass it to MdidBiometricFactory.
	 */
	private final Context context;
	/**
	 * Shared by the operation executor factory, the fingerprint dialog fragment and both biometric
	 * prompt overloads.
	 */
	private final KeyStoreUtilityCore keyStoreUtility;
    private final LicenseManager licenseManager;
	private final OperationExecutorFactory opExecFactory;
    private final PushNotificationFactory pnFactory;
    private final PollingService pollingService;

	private ObviNorService(final Context context, final ConfigParameters configParameters) throws ObviNorException.SDKException {
		log.info("ObviNor Service initializing");
		log.info("ObviNor SDK version: " + getSdkVersion());

		this.context = context;

		// A fresh ConfigParameters built from the context and client name takes the caller's
		// values through copy. Only this merged object reaches the MessageHandlerFactory, while
		// repositories are initialized from the caller's object.
		final ConfigParameters mergedConfigParams = new ConfigParameters(context, configParameters.getClientName());
		mergedConfigParams.copy(configParameters);

        // Must run first, because the key store utility below and createOperationExecutorFactory
        // (through getIssuerCacheRepository) both read repositories from RepositoryFactory.
        RepositoryFactory.initialize(context, configParameters.getClientName(), configParameters.getAppVersionCode());
		keyStoreUtility = new KeyStoreUtilityCore(context, RepositoryFactory.getIssuerRepository());

		// Called after keyStoreUtility is assigned because the factory receives that field;
		// swapping these two statements would pass it null.
		this.opExecFactory = createOperationExecutorFactory(context, mergedConfigParams, RepositoryFactory.getSettingsRepository());
        this.licenseManager = new LicenseManager(context);
        // Push notifications and polling both take the executor obtained from opExecFactory, which
        // is the same source that execute() uses.
        this.pnFactory = new PushNotificationFactory(RepositoryFactory.getIssuerRepository(), opExecFactory.getOperationExecutor());
        // Passes the default locale's language name as shown in that locale, for example English
        // when the default locale is English.
        this.pollingService = PollingServiceFactory.getInstance(context, opExecFactory.getOperationExecutor(), Locale.getDefault().getDisplayLanguage(), RepositoryFactory.getIssuerRepository());

    }

	private OperationExecutorFactory createOperationExecutorFactory(final Context context,
                                                                    final ConfigParameters configParams,
                                                                    final SettingsCacheRepository settingsRepository) {
		final MessageHandlerFactory messageHandlerFactory = new MessageHandlerFactory(configParams);
		// The checker is built with the build-time phone registration flag.
		final OperationChecker operationChecker = new OperationChecker(BuildConfig.FEATURE_PHONE_REGISTRATION_ENABLED);

		return new OperationExecutorFactory(messageHandlerFactory,
				operationChecker,
				settingsRepository,
				keyStoreUtility,
                getIssuerCacheRepository());
	}

	/**
	 * <p>Returns an instance of ObviNorService</p>
	 * <p>This should only be called after the system is already initialized with {@link #createInstance(Context, ConfigParameters)}</p>
	 * @throws IllegalArgumentException if called when the system is not yet initialized.
	 *
	 * @return Instance of ObviNorService.
	 */
	@NonNull
	public static ObviNorService getInstance() {
		// Throws instead of returning null while createInstance has not succeeded, which includes
		// the case where its constructor threw.
		if(INSTANCE == null) {
			throw new IllegalArgumentException("ObviNorService is not initialized");
		}

		return INSTANCE;
	}

	/**
	 * <p>Creates and returns an instance of ObviNorService</p>
	 * <p><b>This should only be called once when the app starts up.</b></p>
	 *
	 * @param context   Application context
	 * @param configParams Initial configuration parameters.
	 * @throws IllegalStateException if the system is already initialized.
	 *
	 * @return Instance of ObviNorService.
	 */
	public static ObviNorService createInstance(@NonNull final Context context, @NonNull final ConfigParameters configParams) throws ObviNorException.SDKException {
		// If the constructor throws, INSTANCE stays null, so a later call can try again.
		if(INSTANCE != null) {
			throw new IllegalStateException("ObviNor is already initialized");
		}

		INSTANCE = new ObviNorService(context, configParams);

		return INSTANCE;
	}

	/**
	 * <p>Executes an operation.</p>
	 *
	 * @param operation to be executed by the {@link OperationExecutor}
	 * @param callback implementation to invoke if there's any error or result is available.
	 */
	public void execute(@NonNull final Operation operation, @Nullable final Callback callback) {
		// Looks up the executor from the factory on every call rather than caching it.
		opExecFactory.getOperationExecutor().execute(operation, callback);
	}

	@NonNull
	@RequiresApi(api = 23)
	public FingerprintAuthenticationDialogFragment getFingerprintAuthDialogFragment() {
		// Returns a new fragment on each call, bound to the shared key store utility.
		return new FingerprintAuthenticationDialogFragment(keyStoreUtility);
	}

	@NonNull
	public IssuerCacheRepository getIssuerCacheRepository() {
		return RepositoryFactory.getIssuerRepository();
	}

	@NonNull
	public MdidBiometricManager getMdidBiometricManager() {
		return MdidBiometricFactory.getMdidBiometricManager(context);
	}

	@NonNull
	public MdidBiometricPrompt getMdidBiometricPrompt(@NonNull final FragmentActivity activity,
													  @NonNull final String dialogTitle,
													  @NonNull final MdidBiometricAuthenticationCallback authCallback) {
		// The activity and fragment overloads differ only in the host passed to
		// MdidBiometricFactory; both use the retained context and the shared key store utility.
		return MdidBiometricFactory.getMdidBiometricPrompt(context, activity, keyStoreUtility, dialogTitle, authCallback);
	}

	@NonNull
	public MdidBiometricPrompt getMdidBiometricPrompt(@NonNull final Fragment fragment,
													  @NonNull final String dialogTitle,
													  @NonNull final MdidBiometricAuthenticationCallback authCallback) {
		return MdidBiometricFactory.getMdidBiometricPrompt(context, fragment, keyStoreUtility, dialogTitle, authCallback);
	}

	@NonNull
	public MessageCacheRepository getMessageCacheRepository() {
		return RepositoryFactory.getMessageRepository();
	}

    /**
     * <p>Gets the instance of {@link OperationExecutor} for executing
     * {@link Operation}.</p>
     */
	@NonNull
	public OperationExecutor getOperationExecutor() {
		return opExecFactory.getOperationExecutor();
	}

	@NonNull
	public PhoneNumberRegistrationRepository getPhoneNumberRegistrationRepository() {
        return RepositoryFactory.getPhoneRepository();
	}

	@NonNull
	public PollingService getPollingService() {
		return pollingService;
	}

	@NonNull
	public PushNotification getPushNotificationReceiver() {
		return pnFactory.getPushNotification();
	}

	@NonNull
	public String getSdkVersion() {
		// Hard-coded version string, also logged at the start of construction.
		return "5.7.3_b95bd2464";
	}

    @NonNull
    public SettingsCacheRepository getSettingsCacheRepository() {
        return RepositoryFactory.getSettingsRepository();
    }

	@NonNull
	public SmsRepository getSmsRepository() {
        return RepositoryFactory.getSmsRepository();
	}

    /**
     * Removes each stored issuer together with its messages and then resets the serial number; the
     * SMS and phone repositories are not touched here.
     */
    public void resetAll() {
        IssuerCacheRepository ir = getIssuerCacheRepository();
        MessageCacheRepository mr = getMessageCacheRepository();

        List<MDIssuer> issuers =  ir.getIssuers();
        // Walks the issuer list from the last index to the first, deleting an issuer's messages
        // before the issuer itself; with three issuers it visits indexes 2, 1 and 0.
        for(int k = issuers.size()-1; k >= 0; k--) {
            MDIssuer issuer = issuers.get(k);
            mr.deleteMessages(issuer.getUid());
            ir.deleteIssuer(issuer.getUid());
        }

        // Passes null as the serial number once all issuers are gone.
        getSettingsCacheRepository().setSerialNumber(null);
    }

}
